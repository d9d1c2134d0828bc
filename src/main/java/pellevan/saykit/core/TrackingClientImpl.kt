package pellevan.saykit.core

// The tracking client is the holder of the event endpoint: its urlHolder is that SayEndpoint.
typealias TrackingClientImpl = EndpointHolder
