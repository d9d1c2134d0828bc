/*
 * Stateless marker class; its instances carry no data.
 */
package pellevan.saykit.core;

public final class PromoIdle {}
