// Stand-in for the Scaledrone chat library (com.scaledrone:scaledrone-java), which no registry serves.
// Its only caller implements RoomListener and keeps an unused Scaledrone field; it never connects, so no members are needed.
package com.scaledrone.lib;

public interface RoomListener {

    void onOpen(Room room);

    void onOpenFailure(Room room, Exception ex);

    void onMessage(Room room, Message message);
}
