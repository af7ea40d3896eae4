/*
 * Holds the endpoint templates for a route service and its OAuth client credentials. Most getters
 * that take a route id substitute it for [route_id] using String.replace, which swaps every
 * occurrence. getUser fills [user_id], and getComments fills both [route_id] and [page]. Templates
 * without parameters are returned unchanged, and setters can overwrite the search, route and
 * confirmMail templates.
 */
package com.fennovo.settings;

public class Outdoorish extends Setting {
    private String clientId;
    private String clientSecret;
    private String server;
    private String oauth;
    private String user;
    private String routes;
    private String search;
    private String nearby;
    private String uploadGPX;
    private String favorite;
    private String register;
    private String route;
    private String confirmMail;
    private String flagRoute;
    private String markAsRidden;
    private String uploadImage;
    private String beenThereCount;
    private String ratingCount;
    private String rate;
    private String comments;
    private String addComment;

    /**
     * Placeholder shared by every route-scoped template in this class.
     */
    private static final String ROUTE_ID = "[route_id]";

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getServer() {
        return server;
    }

    public String getOauth() {
        return oauth;
    }

    /**
     * A null userId makes String.replace throw a NullPointerException; the same holds for a null
     * routeId in the route getters.
     */
    public String getUser(String userId) {
        return user.replace("[user_id]", userId);
    }

    public String getRoutes() {
        return routes;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getNearby() {
        return nearby;
    }

    /**
     * Reads the uploadGPX template, so getUpload("42") on r/[route_id]/gpx yields r/42/gpx.
     */
    public String getUpload(String routeId) {
        return uploadGPX.replace(ROUTE_ID, routeId);
    }

    public String getFavorite() {
        return favorite;
    }

    public String getRegister() {
        return register;
    }

    /**
     * setRoute replaces the template itself, so a later getRoute substitutes into the new value. A
     * template stored with the id already filled in comes back unchanged.
     */
    public String getRoute(String routeId) {
        return route.replace(ROUTE_ID, routeId);
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getConfirmMail() {
        return confirmMail;
    }

    public void setConfirmMail(String confirmMail) {
        this.confirmMail = confirmMail;
    }

    public String getFlagRoute(String routeId) {
        return flagRoute.replace(ROUTE_ID, routeId);
    }

    public String getMarkAsRidden(String routeId) {
        return markAsRidden.replace(ROUTE_ID, routeId);
    }

    public String getUploadImage(String routeId) {
        return uploadImage.replace(ROUTE_ID, routeId);
    }

    public String getBeenThereCount(String routeId) {
        return beenThereCount.replace(ROUTE_ID, routeId);
    }

    public String getRatingCount(String routeId) {
        return ratingCount.replace(ROUTE_ID, routeId);
    }

    public String getRate(String routeId) {
        return rate.replace(ROUTE_ID, routeId);
    }

    /**
     * For example, the template c?r=[route_id]&p=[page] with id 7 and page 2 gives c?r=7&p=2. The
     * page is written with String.valueOf, so zero and negative numbers appear as they are.
     */
    public String getComments(String routeId, int page) {
        return comments.replace(ROUTE_ID, routeId).replace("[page]", String.valueOf(page));
    }

    public String getAddComment() {
        return addComment;
    }
}
