/*
 * Keeps a registry from room id to OnerRtcRoom using weak references, so an entry does not keep a
 * room alive. Adding a room under an id that is already used destroys the previous room first.
 * clearAll destroys every room still reachable and then empties the map.
 */
package com.ss.video.rtc.oner.eduengine;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RtcRoomManager {

    /**
     * An entry whose room has been garbage-collected stays in the map until remove or clearAll
     * runs; get then returns null for it.
     */
    private ConcurrentHashMap<String, WeakReference<OnerRtcRoom>> mRoomMap;

    public RtcRoomManager() {
        mRoomMap = new ConcurrentHashMap<>();
    }

    public void add(String roomId, OnerRtcRoom room) {
        WeakReference<OnerRtcRoom> originalRoomWR = mRoomMap.get(roomId);
        if (originalRoomWR != null) {
            OnerRtcRoom originalRoom = originalRoomWR.get();
            if (originalRoom != null) {
                originalRoom.destroy();
            }
        }
        // put replaces the old weak reference, so the destroyed room is no longer reachable
        // through this id.
        mRoomMap.put(roomId, new WeakReference<>(room));
    }

    public OnerRtcRoom get(String roomId) {
        WeakReference<OnerRtcRoom> roomWR = mRoomMap.get(roomId);
        if (roomWR == null) {
            return null;
        } else {
            return roomWR.get();
        }
    }

    public void remove(String roomId) {
        // This drops only the entry; unlike add and clearAll, it does not destroy the room.
        mRoomMap.remove(roomId);
    }

    public void clearAll() {
        // The iteration over ConcurrentHashMap is weakly consistent, so a room added concurrently
        // might be cleared without being destroyed.
        for (WeakReference<OnerRtcRoom> roomWR: mRoomMap.values()) {
            if (roomWR != null) {
                OnerRtcRoom room = roomWR.get();
                if (room != null) {
                    room.destroy();
                }
            }
        }

        mRoomMap.clear();
    }

    public Set<String> keySet() {
        // This returns the map's live key view, so it changes as rooms are added or removed.
        return mRoomMap.keySet();
    }
}
