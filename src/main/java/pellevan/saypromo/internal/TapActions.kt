package pellevan.saypromo.internal

/**
 * What a tap on the promo's external page opens.
 */
internal sealed interface TapAction

/**
 * The URL stays raw text; nothing here parses or checks it.
 */
internal class OpenUrlTapAction(val url: String) : TapAction

/**
 * The game's page in the catalogue.
 */
internal class StoreTapAction(val productId: String) : TapAction

internal class DeepLinkTapAction(val deepLink: String, val fallbackUrl: String) : TapAction
