/*
 * Holds one ad's network and CPM, with optional floor details.
 */
package pellevan.saykit.core

data class LiveUpdatesAdInfo(
    val network: String,
    val cpm: Double,
    val floor: Float?,
    val floorIndex: Int?,
    val floorExtra: List<Any>?,
)
