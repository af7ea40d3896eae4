package unnamed;

/**
 * The outcome of a login through another service (Facebook): the app's token has been saved, or
 * the login failed.
 */
public interface LoginResultCallback {

    void onSuccess();

    void onError(Exception e);
}
