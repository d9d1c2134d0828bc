package pellevan.saykit.core;

/**
 * The rewarded ad events that carry no revenue: a click, or a show that failed.
 */
public interface LoadResult extends AdRevenue {
}
