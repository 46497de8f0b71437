/*
 * Crossing statuses, also passed as the filter kind when narrowing the list.
 */
package io.solvirex.solvirex;

public enum CrossingFilter
{
    Open,
    Closed,
    Unsure,
    ByPass,
    Bookmarked,
    All
}
