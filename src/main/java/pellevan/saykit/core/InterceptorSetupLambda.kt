package pellevan.saykit.core

import kotlinx.coroutines.CoroutineScope

class InterceptorSetupLambda : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(Registry) {
            // Reading the interceptor forces its lazy creation.
            appComponent.okHttpInterceptor
            initializer.initPlatform()
        }
    }

}
