package com.edu.android.network.provider;

/**
 * Marks what supplies the network layer's settings to {@code NetworkConfig}. The requests
 * themselves go through RetrofitServiceFactory.
 */
public interface NetworkProvider {
}
