/*
 * Contract for anything that can supply the current ResultData provider.
 */
package unnamed;

interface ProviderCallback {
    ResultData getProvider();
}
