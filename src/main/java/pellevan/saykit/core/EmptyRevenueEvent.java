/*
 * AdRevenue variant with no fields, so it carries no ad or price.
 */
package pellevan.saykit.core;

public final class EmptyRevenueEvent implements AdRevenue {
}
