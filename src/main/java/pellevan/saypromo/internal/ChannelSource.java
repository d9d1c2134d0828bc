/*
 * A SourceMarker2 implementation that carries one final Channel reference.
 */
package pellevan.saypromo.internal;

public final class ChannelSource implements SourceMarker2 {
  public final Channel channel;

  public ChannelSource(final Channel channel) {
    this.channel = channel;
  }
}
