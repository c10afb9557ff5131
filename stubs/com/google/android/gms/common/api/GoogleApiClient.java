// Stand-in for Play services' API client: a handle the sign-in helper hands to Games. It reaches
// no server.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
