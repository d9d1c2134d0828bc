/*
 * LoadResult variant that carries no data, unlike MaxLoadResult.
 */
package pellevan.saykit.core;

public final class EmptyResult implements LoadResult {
}
