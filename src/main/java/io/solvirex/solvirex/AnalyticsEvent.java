/*
 * Names the usage events the app can record, such as clicks, bookmark changes and ad taps.
 */
package io.solvirex.solvirex;

enum AnalyticsEvent {
    AppOpen,
    MarkerClick,
    InfoWindowClick,
    BookmarkAdd,
    BookmarkRemove,
    ListOpen,
    ListItemClick,
    PushSettingChange,
    MapViewAdClick,
    ListViewAdClick,
    DetailViewAdClick,
    AdClicked
}
