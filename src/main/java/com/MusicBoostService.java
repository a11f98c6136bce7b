/*
 * Binder interface for controlling the volume-boost service across processes, shaped like a
 * generated AIDL interface. Stub receives transactions and routes each code to the
 * BoostVolumeService behind its BoostBinder, while Proxy packs calls into Parcels on the client
 * side. The interface declares two calls but Stub dispatches twelve transaction codes; codes,
 * descriptor and argument order must match on both ends, or a call reaches the wrong method or
 * fails the interface check.
 */
package com;

import android.content.Context;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.music.player.sound.booster.main.service.BoostVolumeService;

public interface MusicBoostService extends IInterface {

    void setVolumeLevel(int level) throws RemoteException;

    void stopBoost() throws RemoteException;

    abstract class Stub extends Binder implements MusicBoostService {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface on each call, so
         * both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.music.player.sound.booster.IBoostVolumeServiceAIDL";

        public Stub() {
            // Registers this object so queryLocalInterface on the same binder returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        public static MusicBoostService asInterface(IBinder obj) {
            if (obj == null) return null;

            // In the same process the binder is the Stub itself, so calls skip Parcels entirely; a
            // binder from another process is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MusicBoostService) {
                return (MusicBoostService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without touching the service.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startBoost:
                    // Each handler first checks the caller's interface token, which throws
                    // SecurityException on a mismatch, and works only when this Stub is a
                    // BoostVolumeService.BoostBinder.
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.startBoost();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pauseBoost:
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.pauseBoost();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resumeBoost:
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.resumeBoost();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setStreamVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int streamVolume = data.readInt();
                    BoostVolumeService service = ((BoostVolumeService.BoostBinder) this).outer;
                    // The AudioManager is fetched lazily on first use and cached on the service
                    // for later calls.
                    if (service.audioManager == null) {
                        service.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                    }
                    // Sets the music stream to the given index with flags 0, so no volume UI is
                    // shown.
                    service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolumeLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Unlike the other cases, this calls the binder's own setVolumeLevel rather
                    // than a method on the service.
                    int level = data.readInt();
                    ((BoostVolumeService.BoostBinder) this).setVolumeLevel(level);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseBoost: {
                    data.enforceInterface(DESCRIPTOR);
                    BoostVolumeService service = ((BoostVolumeService.BoostBinder) this).outer;
                    // The effect is released and then cleared through setAudioEffect, so a second
                    // release call finds null and does nothing.
                    if (service.audioEffect != null) {
                        service.audioEffect.release();
                        BoostVolumeService.setAudioEffect(service, null);
                    }
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBoostStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    // the first value is read but not used
                    data.readInt();
                    // Callers must write two ints in this order; only the second becomes the boost
                    // strength.
                    int strength = data.readInt();
                    ((BoostVolumeService.BoostBinder) this).outer.setBoostStrength(strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopBoost: {
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.stopBoost();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBoostEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: any nonzero value means enabled.
                    boolean enabled = data.readInt() != 0;
                    ((BoostVolumeService.BoostBinder) this).outer.setBoostEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_applyBoostEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // This code reaches the same setBoostEnabled as the previous case.
                    boolean enabled = data.readInt() != 0;
                    ((BoostVolumeService.BoostBinder) this).outer.setBoostEnabled(enabled);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateBoost: {
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.updateBoost();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    ((BoostVolumeService.BoostBinder) this).outer.refreshVolume();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; renumbering one
         * breaks any client that uses the current numbers.
         */
        static final int TRANSACTION_startBoost = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_pauseBoost = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_resumeBoost = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setStreamVolume = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setVolumeLevel = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_releaseBoost = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setBoostStrength = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_stopBoost = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setBoostEnabled = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_applyBoostEnabled = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_updateBoost = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_refreshVolume = (IBinder.FIRST_CALL_TRANSACTION + 11);

        /**
         * Client-side implementation that forwards the two declared calls to a remote binder.
         */
        public static class Proxy implements MusicBoostService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setVolumeLevel(int level) throws RemoteException {
                // Both Parcels come from the pool and go back to it in the finally block even if
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    // Flags 0 make this a blocking two-way call; readException rethrows any
                    // exception the remote side wrote into the reply.
                    remote.transact(Stub.TRANSACTION_setVolumeLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void stopBoost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as setVolumeLevel, with nothing written after the token.
                    remote.transact(Stub.TRANSACTION_stopBoost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

        }


    }
}
