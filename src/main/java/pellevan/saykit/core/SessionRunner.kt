/*
 * Wraps the controller's runSession call in a suspend invoke method.
 */
package pellevan.saykit.core

internal class SessionRunner(
    private val controller: SessionController
) {
    suspend fun invoke() {
        controller.runSession()
    }
}
