/*
 * Maps an integer placement id to the Placement with that id; any id that matches none of the four
 * listed placements yields Placement.Disabled.
 */
package pellevan.saykit.core

object PlacementFactory {
    fun create(type: Int): Placement {
        return when (type) {
            Placement.Custom.id -> Placement.Custom
            Placement.Splash.id -> Placement.Splash
            Placement.TimerTop.id -> Placement.TimerTop
            Placement.TimerBottom.id -> Placement.TimerBottom
            else -> Placement.Disabled
        }
    }
}
