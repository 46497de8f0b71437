package io.solvirex.solvirex;

/**
 * Enumeration for the various push notification settings changes
 * This is used to send to the helper method that handles the logic for the reg/unregister
 */
enum PushSetting
{
    /**
     * Crossing values need a Crossing; the other values ignore it.
     */
    RegisterCrossing,
    UnregisterCrossing,
    RegisterBookmarks,
    UnregisterBookmarks,
    RegisterGeneral,
    UnregisterGeneral
}
