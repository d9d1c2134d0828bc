package pellevan.saykit.core

/** SayKit's name for BannerVisibility: the ads config and the banner's show and hide. */
internal typealias AdsRuntime = BannerVisibility
