/*
 * Maps each icon constant to a drawable resource id from the app's R class. The id is internal, so
 * only code in the same module can read it.
 */
package com.zennomex.api.entities

import pro.taxi777.Taxi777.R

enum class IconType(internal val icon: Int) {
    STAR(R.drawable.ic_star),
    LIGHTNING(R.drawable.ic_lightning),
    PRICE(R.drawable.ic_price),
    MAGIC(R.drawable.ic_magic),
    BONUSES(R.drawable.ic_bonuses),
    PEOPLE(R.drawable.ic_people),
    LUGGAGE(R.drawable.ic_luggage),
    EXPERIENCE(R.drawable.ic_experience),
    SEAT(R.drawable.ic_seat),
    SAFE(R.drawable.ic_safe),
    WAIT(R.drawable.ic_time),
    FINISH(R.drawable.ic_finish),
    SEARCH(R.drawable.ic_search_trip)
}
