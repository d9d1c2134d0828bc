/*
 * Handles each Unit emission of a privacy-click flow for the consent controller. It logs, sends a
 * gdpr_privacy_click event, looks up the localized gdpr_privacy_url text and opens it through the
 * controller's getChromeTabsLauncher. Every step reads its services from the controller's
 * delegate.
 */
package pellevan.saykit.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdprPrivacyClickCollector implements FlowCollector {
    public final UnityConsentController owner;

    public GdprPrivacyClickCollector(UnityConsentController unityConsentController) {
        this.owner = unityConsentController;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    @Nullable
    public Object emit(Object obj, @NotNull Continuation continuation) {
        // The generic emit casts to Unit, so a flow emitting any other type throws
        // ClassCastException here.
        return emit((Unit) obj, (Continuation<? super Unit>) continuation);
    }

    @Nullable
    public Object emit(@NotNull Unit unit, @NotNull Continuation<? super Unit> continuation) {
        UnityConsentController unityConsentController = this.owner;
        unityConsentController.delegate.getLogger().log("[UnityConsentController][onPrivacyClick]");
        // Mask 4094 sets bits 1 to 11, so each argument after the event name uses its default.
        EventSender.send(unityConsentController.delegate.getEvents(), "gdpr_privacy_click", false, false, null, null, 0, 0, 0, 0, null, null, null, 4094);
        String localizedText = LocalizationUtils.getLocalizedText(unityConsentController.delegate.getLocalizer(), "gdpr_privacy_url");
        // openUrl gets this collector's continuation, so opening the URL may suspend the emission.
        Object objOpenUrl = unityConsentController.delegate.getChromeTabsLauncher().openUrl(localizedText, continuation);
        // If openUrl suspends, the COROUTINE_SUSPENDED marker is returned so the coroutine resumes
        // later. Otherwise the emission finishes with Unit.
        if (objOpenUrl == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return objOpenUrl;
        }
        return objOpenUrl == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objOpenUrl : Unit.INSTANCE;
    }
}
