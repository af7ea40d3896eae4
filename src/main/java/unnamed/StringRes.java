package unnamed;

import com.fennovo.R;

/** Holds the app's string resource ids, read from the generated R class. */
public final class StringRes
{
    public static final int addtour_download = R.string.addtour_download;
    public static final int addtour_error = R.string.addtour_error;
    public static final int addtour_notfound = R.string.addtour_notfound;
    public static final int addtour_success = R.string.addtour_success;
    public static final int app_name = R.string.app_name;
    public static final int cancel = R.string.cancel;
    public static final int configName = R.string.configName;
    public static final int contact_address_unknown = R.string.contact_address_unknown;
    public static final int contact_locate = R.string.contact_locate;
    public static final int contact_locate_stop = R.string.contact_locate_stop;
    public static final int contact_phone = R.string.contact_phone;
    public static final int download_manager = R.string.download_manager;
    public static final int drawer_close = R.string.drawer_close;
    public static final int drawer_open = R.string.drawer_open;
    public static final int enable = R.string.enable;
    public static final int fragment_history_error = R.string.fragment_history_error;
    public static final int fragment_list_no_poi = R.string.fragment_list_no_poi;
    public static final int fragment_list_no_poi_detail = R.string.fragment_list_no_poi_detail;
    public static final int login = R.string.login;
    public static final int login_broken = R.string.login_broken;
    public static final int login_create_account = R.string.login_create_account;
    public static final int login_failed = R.string.login_failed;
    public static final int login_failed_credentials = R.string.login_failed_credentials;
    public static final int login_forgot_password = R.string.login_forgot_password;
    public static final int login_logout = R.string.login_logout;
    public static final int mytour_add = R.string.mytour_add;
    public static final int no = R.string.no;
    public static final int no_connection = R.string.no_connection;
    public static final int oauth_clientId = R.string.oauth_clientId;
    public static final int oauth_clientSecret = R.string.oauth_clientSecret;
    public static final int ok = R.string.ok;
    public static final int out_created_account = R.string.out_created_account;
    public static final int out_invalid_email = R.string.out_invalid_email;
    public static final int out_invalid_password = R.string.out_invalid_password;
    public static final int out_invalid_user = R.string.out_invalid_user;
    public static final int out_user_exists = R.string.out_user_exists;
    public static final int outdoorish_login_again = R.string.outdoorish_login_again;
    public static final int stage_downloadingMap = R.string.stage_downloadingMap;
    public static final int stage_failedToApplyMap = R.string.stage_failedToApplyMap;
    public static final int stage_failedToApplyMap_detail = R.string.stage_failedToApplyMap_detail;
    public static final int stage_hasMap = R.string.stage_hasMap;
    public static final int stage_hasNoMap = R.string.stage_hasNoMap;
    public static final int tour_download = R.string.tour_download;
    public static final int tour_mbtile_error = R.string.tour_mbtile_error;
    public static final int tour_mbtile_success = R.string.tour_mbtile_success;
    public static final int tour_stage = R.string.tour_stage;
    public static final int tsi_access_to_files_reason = R.string.tsi_access_to_files_reason;
    public static final int tsi_access_to_files_required = R.string.tsi_access_to_files_required;
    public static final int tsi_download_manager_enable = R.string.tsi_download_manager_enable;
    public static final int tsi_enable_location_title = R.string.tsi_enable_location_title;
    public static final int tsi_error = R.string.tsi_error;
    public static final int tsi_favorite_added = R.string.tsi_favorite_added;
    public static final int tsi_favorite_removed = R.string.tsi_favorite_removed;
    public static final int tsi_locate_location_reason = R.string.tsi_locate_location_reason;
    public static final int tsi_nopoi = R.string.tsi_nopoi;
    public static final int tsi_route_list_location_reason = R.string.tsi_route_list_location_reason;
    public static final int tsi_server_error = R.string.tsi_server_error;
}
