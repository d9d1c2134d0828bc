/*
 * Gson TypeToken that captures the SentEventsHolder type for deserialization.
 */
package pellevan.saykit.core

import com.google.gson.reflect.TypeToken

internal class VerifyResponseType : TypeToken<SentEventsHolder>()
