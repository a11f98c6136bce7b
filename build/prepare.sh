#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class path
# (target/classes; androidx.test's monitor into target/test-classes), and runs Debian's aapt over
# the app's and the libraries' resources: R.java for every package, the resource APK, and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
base="$1"
target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"
gen="$target/generated-sources/r"
manifest="$base/src/main/AndroidManifest.xml"
stamp="$target/aars/.stamp"

mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -newer "$stamp" -name '*.aar')" ]; then
    for aar in "$target"/aar-files/*.aar; do
        name=$(basename "$aar" .aar)
        dir="$aars/$name"
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        dest="$target/classes"
        case "$name" in monitor-*) dest="$target/test-classes" ;; esac
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x "META-INF/*" >/dev/null 2>&1 || true
        done
        # This aapt does not read <id name="x"/> in a library's values.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
        fi
    done
    touch "$stamp"
fi

args=()
packages=()
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    case "$name" in monitor-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        args+=(-S "$dir/res")
    fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen"; mkdir -p "$gen"
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$manifest" \
    -S "$base/src/main/res" "${args[@]}" -A "$base/src/main/assets" \
    -I "$framework" --extra-packages "$extra" -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$manifest
android_merged_assets=$base/src/main/assets
android_custom_package=com.music.player.sound.booster
PROPS
