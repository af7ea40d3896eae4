/*
 * Exposes general app settings through getters; after setRoot, the server domain name is the value
 * returned by replaceWildcard.
 */
package com.fennovo.settings;

public class General extends Setting {

    private String[] languages;
    private String name;
    private String faqVersion;

    private String serverDomainName;

    public String getName() {
        return name;
    }

    public String getServerDomainName() {
        return serverDomainName;
    }

    public String[] getLanguages() {
        return languages;
    }

    public String getFaqVersion() {
        return faqVersion;
    }


    @Override
    public void setRoot(FennovoSettings root) {
        super.setRoot(root);

        // This runs after super.setRoot, so getServerDomainName returns the unrewritten value
        // until setRoot has been called.
        this.serverDomainName = replaceWildcard(this.serverDomainName);
    }
}
