package pellevan.saykit.core

/**
 * Consent as SayKit reaches it after init: revoking shows consent again and records the answer.
 */
interface ConsentFacade {
    /**
     * Suspends until consent has been shown again and the new answer recorded.
     */
    suspend fun revokeGdprConsent()
}
