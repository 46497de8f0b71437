package io.solvirex.solvirex;

/**
 * Whether a location provider and the Internet are available, as the map finds on connecting.
 */
enum LocationStatus {
    ALL_AVAILABLE,
    NO_INTERNET,
    NO_LOCATION,
    NO_INTERNET_NO_LOCATION
}
