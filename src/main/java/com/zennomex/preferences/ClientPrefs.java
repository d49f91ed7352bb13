/*
 * Persists the signed-in client's profile, capability settings, tokens and a few UI choices in the
 * "client_prefs" store under the "client_" prefix. saveClientInfo and saveCapabilities spread the
 * incoming objects over individual keys. buildClientInfo and buildCapabilities rebuild DTOs from
 * those keys, with defaults for missing ones, and getFullClientInfo hands both to ClientInfoMapper
 * together with the auth token and phone number. Four profile booleans are stored as 1/0 ints, and
 * lists and nested objects as Gson JSON. The Rx wrappers defer the reads or writes until
 * subscription.
 */
package com.zennomex.preferences;

import android.content.Context;

import com.zennomex.api.entities.CapabilitiesDto;
import com.zennomex.api.entities.ClientDefaultOptions;
import com.zennomex.api.entities.ClientGooglePayInfoDto;
import com.zennomex.api.entities.ClientInfoDto;
import com.zennomex.api.entities.Corporation;
import com.zennomex.api.entities.PaymentType;
import com.zennomex.mapping.ClientInfoMapper;
import com.zennomex.entity.CmFullClientInfo;
import com.zennomex.map.LatLng;
import com.zennomex.util.DialogUtils;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import timber.log.Timber;

public class ClientPrefs extends BasePreferences {

    /**
     * Null removes the token, which makes isAuthorized return false.
     */
    public void setAuthToken(String authToken) {
        saveString("auth_token", authToken);
    }

    public void setJwtToken(String jwtToken) {
        saveString("jwt_token", jwtToken);
    }

    /**
     * Converts between stored DTOs and the domain client info; it is used on the read path and for
     * the pay onboarding part on save.
     */
    private final ClientInfoMapper clientInfoMapper;

    public ClientPrefs(Context context, Gson gson, ClientInfoMapper clientInfoMapper) {
        super(context, gson, "client_prefs", "client_", 1);
        this.clientInfoMapper = clientInfoMapper;
    }

    /**
     * Rebuilds capabilities from stored keys. Missing booleans become false, missing route delays
     * 10, and a missing destination count 0. The ping intervals, follow-me values, logging values
     * and the logging gzip flag stay null when absent. Each key must match the one
     * saveCapabilities writes, or the value falls back to its default.
     */
    private CapabilitiesDto buildCapabilities() {
        Boolean canEditOrder = getBooleanOrNull("can_edit_order");
        boolean customPriceLabelDefault = false;
        boolean canEditOrderValue = canEditOrder != null && canEditOrder.booleanValue();
        int maxDestinationCount = getInt("max_destination_count", 0);
        Boolean useTracker = getBooleanOrNull("use_tracker");
        boolean useTrackerValue = useTracker != null && useTracker.booleanValue();
        int routeToClientMinUpdateDelay = getInt("route_to_client_min_update_delay", 10);
        int routeOnWayMinUpdateDelay = getInt("route_on_way_min_update_delay", 10);
        Boolean needShowExtendedTariffDescription = getBooleanOrNull("need_show_extended_tariff_description");
        boolean needShowExtendedTariffDescriptionValue = needShowExtendedTariffDescription != null && needShowExtendedTariffDescription.booleanValue();
        Boolean disabledGooglePay = getBooleanOrNull("is_google_pay_disabled");
        boolean disabledGooglePayValue = disabledGooglePay != null && disabledGooglePay.booleanValue();
        Integer ordersWsPingInterval = getIntOrNull("orders_ws_ping_interval");
        Integer trackerWsPingInterval = getIntOrNull("tracker_ws_ping_interval");
        Integer followMeRadius = getIntOrNull("follow_me_radius");
        Integer followMeAccuracy = getIntOrNull("follow_me_accuracy");
        Long followMeCooldown = getLongOrNull("follow_me_cooldown");
        Integer loggingLevel = getIntOrNull("logging_level");
        Integer loggingInterval = getIntOrNull("logging_interval");
        Integer loggingMaxMessages = getIntOrNull("logging_max_messages");
        Integer loggingUploadChunkSize = getIntOrNull("logging_upload_chunk_size");
        Boolean loggingGzipUploadRequest = getBooleanOrNull("logging_gzip_upload_request");
        Integer loggingCountUploadThreshold = getIntOrNull("logging_messages_count_upload_threshold");
        Boolean isCustomPriceLabel = getBooleanOrNull("custom_price_label");
        // The last argument is the custom price label, which is false when its key is absent.
        CapabilitiesDto capabilities = new CapabilitiesDto(canEditOrderValue, maxDestinationCount, useTrackerValue, routeToClientMinUpdateDelay, routeOnWayMinUpdateDelay, needShowExtendedTariffDescriptionValue, disabledGooglePayValue, ordersWsPingInterval, trackerWsPingInterval, followMeRadius, followMeAccuracy, followMeCooldown, loggingLevel, loggingInterval, loggingMaxMessages, loggingUploadChunkSize, loggingGzipUploadRequest, loggingCountUploadThreshold, isCustomPriceLabel != null ? isCustomPriceLabel.booleanValue() : customPriceLabelDefault);
        return capabilities;
    }

    /**
     * Rebuilds the profile DTO. For the int-coded fields, the setter is skipped when the key is
     * absent, while boolean fields read through getBoolean fall back to false.
     */
    private ClientInfoDto buildClientInfo() {
        Timber.d("Get client info");
        // isEmpty looks at the whole file, so any stored key, even just the auth token, lets this
        // return a DTO.
        if (isEmpty()) {
            return null;
        }
        ClientInfoDto dto = new ClientInfoDto();
        dto.setUserId(getString("user_id"));
        dto.setBonus(getString("bonus"));
        Integer minBonusSum = getIntOrNull("min_bonus_sum");
        if (minBonusSum != null) {
            dto.setMinBonusSum(minBonusSum.intValue());
        }
        Integer canUseBonus = getIntOrNull("can_use_bonus");
        if (canUseBonus != null) {
            dto.setCanUseBonus(canUseBonus.intValue());
        }
        Integer hasCards = getIntOrNull("has_cards");
        if (hasCards != null) {
            dto.setHasCards(hasCards.intValue());
        }
        dto.setName(getString("name"));
        dto.setEmail(getString("email"));
        Integer smsNotification = getIntOrNull("sms_notification");
        if (smsNotification != null) {
            dto.setSmsNotification(smsNotification.intValue());
        }
        dto.setReferral(getString("referral"));
        // Stored as a JSON list by saveList; getList returns an empty list rather than null when
        // absent.
        dto.setCorporations((List) getList("corporations", Corporation.class));
        dto.setPhotoLink(getString("photo_link"));
        dto.setSale(getString("sale"));
        Integer canUseNoCash = getIntOrNull("can_use_no_cash");
        if (canUseNoCash != null) {
            dto.setCanUseNoCash(canUseNoCash.intValue());
        }
        dto.setMtsMoneyPhone(getString("mts_money_phone"));
        // Null when no default options are stored; setDefaultCardId writes this same key.
        dto.setDefaultOptions((ClientDefaultOptions) getObject("default_options", ClientDefaultOptions.class));
        dto.setInvitationCode(getString("invitation_code"));
        // The pay onboarding info is always built, with false and null when its keys are absent.
        dto.setClientGooglePayInfoDto(new ClientGooglePayInfoDto(getBoolean("need_show_google_pay_onboarding", false), getString("google_pay_onboarding_description")));
        Boolean geoStreamingEnabled = getBooleanOrNull("geo_streaming_enabled");
        if (geoStreamingEnabled != null) {
            dto.setGeoStreamingEnabled(geoStreamingEnabled.booleanValue());
        }
        dto.setNeedShowFollowMe(getBoolean("need_show_follow_me", false));
        dto.setNeedShowDonation(getBoolean("need_show_donation", false));
        dto.setAvailablePaymentTypes((List) getList("available_payment_types", PaymentType.class));
        dto.setComboClient(getBoolean("is_combo_client", false));
        dto.setUnreadMessagesCount(getInt("unread_messages_count", 0));
        dto.setMarketingByEmailEnabled(getBoolean("is_marketing_by_email_enabled", false));
        dto.setMarketingBySmsEnabled(getBoolean("is_marketing_by_sms_enabled", false));
        dto.setMarketingByPushEnabled(getBoolean("is_marketing_by_push_enabled", false));
        dto.setNeedShowMailHint(getBoolean("is_need_show_mail_hint", false));
        return dto;
    }

    /**
     * Swaps a null DTO for an empty one so the mapper always gets an object; capabilities are
     * always rebuilt from stored values or defaults.
     */
    public CmFullClientInfo getFullClientInfo() {
        ClientInfoDto clientInfoDto = buildClientInfo();
        if (clientInfoDto == null) {
            clientInfoDto = new ClientInfoDto();
        }
        return this.clientInfoMapper.buildFullClientInfo(clientInfoDto, getAuthToken(), getString("phone_number"), this.clientInfoMapper.toClientCapabilities(buildCapabilities()));
    }

    /**
     * Defers getFullClientInfo until subscription, so the reads run on whichever scheduler
     * subscribes.
     */
    public Single<CmFullClientInfo> getFullClientInfoSingle() {
        return Single.fromCallable(this::getFullClientInfo);
    }

    public String getJwtToken() {
        return getString("jwt_token");
    }

    /**
     * Both coordinate strings must be present. A value whose parse throws NumberFormatException is
     * logged and reported as null rather than thrown.
     */
    public LatLng getLastPickUpLatLng() {
        String latitude = getString("last_pick_up_lat");
        String longitude = getString("last_pick_up_lng");
        if (!(latitude == null || longitude == null)) {
            try {
                return LatLng.fromStrings(latitude, longitude);
            } catch (NumberFormatException e) {
                Timber.e(e);
            }
        }
        return null;
    }

    public Integer getLastSelectedTariffGroupId() {
        return getIntOrNull("last_selected_tariff_group_id");
    }

    public Integer getOrdersWsPingInterval() {
        return getIntOrNull("orders_ws_ping_interval");
    }

    public Integer getTrackerWsPingInterval() {
        return getIntOrNull("tracker_ws_ping_interval");
    }

    public String getUserId() {
        return getString("user_id");
    }

    /**
     * Needs a stored auth token and a store that is not empty; no specific profile key is checked.
     */
    public boolean isAuthorized() {
        return getAuthToken() != null && buildClientInfo() != null;
    }

    /**
     * Nothing is written until the returned Completable is subscribed. Inside the lambda, saved is
     * the same object as capabilities, so the two names are used interchangeably. Null values for
     * the nullable fields remove their keys, which makes buildCapabilities fall back to its
     * defaults.
     */
    public Completable saveCapabilities(CapabilitiesDto capabilities) {
        return Single.just(capabilities).doOnSuccess(saved -> {
            saveBoolean("can_edit_order", saved.isCanEditOrder());
            saveInt("max_destination_count", saved.getMaxDestinationCount());
            saveBoolean("use_tracker", saved.isUseTracker());
            saveInt("route_to_client_min_update_delay", saved.getRouteToClientMinUpdateDelay());
            saveInt("route_on_way_min_update_delay", saved.getRouteOnWayMinUpdateDelay());
            saveBoolean("need_show_extended_tariff_description", saved.isNeedShowExtendedTariffDescription());
            saveBoolean("is_google_pay_disabled", saved.isGooglePayDisabled());
            saveInt("orders_ws_ping_interval", saved.getOrdersWsPingInterval());
            saveInt("tracker_ws_ping_interval", saved.getTrackerWsPingInterval());
            saveInt("follow_me_radius", saved.getFollowMeRadius());
            saveInt("follow_me_accuracy", saved.getFollowMeAccuracy());
            saveLong("follow_me_cooldown", saved.getFollowMeCooldown());
            saveInt("logging_level", capabilities.getLoggingLevel());
            saveInt("logging_interval", capabilities.getLoggingInterval());
            saveInt("logging_max_messages", capabilities.getLoggingMaxMessages());
            saveInt("logging_upload_chunk_size", capabilities.getLoggingUploadChunkSize());
            saveBoolean("logging_gzip_upload_request", capabilities.getLoggingGzipUploadRequest());
            saveInt("logging_messages_count_upload_threshold", capabilities.getLoggingMessagesCountUploadThreshold());
            saveBoolean("custom_price_label", saved.isCustomPriceLabel());
        }).ignoreElement();
    }

    /**
     * A null argument removes the profile keys along with the last tariff group and pick-up point,
     * but keeps the tokens, phone number and capabilities. A non-null argument overwrites each
     * profile key, removing any whose getter returns null.
     */
    public void saveClientInfo(CmFullClientInfo clientInfo) {
        Timber.d("Save client info: %s", clientInfo);
        if (clientInfo == null) {
            remove("user_id");
            remove("bonus");
            remove("min_bonus_sum");
            remove("can_use_bonus");
            remove("has_cards");
            remove("name");
            remove("email");
            remove("sms_notification");
            remove("referral");
            remove("corporations");
            remove("photo_link");
            remove("sale");
            remove("can_use_no_cash");
            remove("mts_money_phone");
            remove("default_options");
            remove("invitation_code");
            remove("last_selected_tariff_group_id");
            remove("last_pick_up_lat");
            remove("last_pick_up_lng");
            remove("need_show_google_pay_onboarding");
            remove("google_pay_onboarding_description");
            remove("geo_streaming_enabled");
            remove("need_show_follow_me");
            remove("need_show_donation");
            remove("available_payment_types");
            remove("is_combo_client");
            remove("unread_messages_count");
            remove("is_marketing_by_email_enabled");
            remove("is_marketing_by_sms_enabled");
            remove("is_marketing_by_push_enabled");
            remove("is_need_show_mail_hint");
            return;
        }
        saveString("user_id", clientInfo.getUserId());
        saveString("bonus", clientInfo.getBonus());
        saveInt("min_bonus_sum", clientInfo.getMinBonusSum());
        // boolean flags are stored as 1 / 0
        int canUseBonus = clientInfo.canUseBonus() ? 1 : 0;
        DialogUtils.toInt(canUseBonus != 0);
        saveInt("can_use_bonus", canUseBonus);
        int hasCards = clientInfo.hasCards() ? 1 : 0;
        DialogUtils.toInt(hasCards != 0);
        saveInt("has_cards", hasCards);
        saveString("name", clientInfo.getName());
        saveString("email", clientInfo.getEmail());
        int smsNotification = clientInfo.isSmsNotificationEnabled() ? 1 : 0;
        DialogUtils.toInt(smsNotification != 0);
        saveInt("sms_notification", smsNotification);
        saveString("referral", clientInfo.getReferral());
        saveList("corporations", clientInfo.getCorporations());
        saveString("photo_link", clientInfo.getPhotoLink());
        saveString("sale", clientInfo.getSale());
        int canUseNoCash = clientInfo.canUseNoCash() ? 1 : 0;
        DialogUtils.toInt(canUseNoCash != 0);
        saveInt("can_use_no_cash", canUseNoCash);
        saveObject("default_options", clientInfo.getDefaultOptions());
        saveString("invitation_code", clientInfo.getInvitationCode());
        saveBoolean("geo_streaming_enabled", clientInfo.isGeoStreamingEnabled());
        saveBoolean("need_show_follow_me", clientInfo.isNeedShowFollowMe());
        saveList("available_payment_types", clientInfo.getAvailablePaymentTypes());
        saveBoolean("is_combo_client", clientInfo.isComboClient());
        // The mapper's result decides the two pay onboarding keys; a null result removes both, so
        // buildClientInfo then reads false and null.
        ClientGooglePayInfoDto googlePayInfoDto = this.clientInfoMapper.toGooglePayInfoDto(clientInfo.getClientGooglePayInfo());
        if (googlePayInfoDto != null) {
            saveBoolean("need_show_google_pay_onboarding", Boolean.valueOf(googlePayInfoDto.isNeedShowOnboarding()));
            saveString("google_pay_onboarding_description", googlePayInfoDto.getOnboardingDescription());
        } else {
            saveBoolean("need_show_google_pay_onboarding", null);
            saveString("google_pay_onboarding_description", null);
        }
        saveBoolean("need_show_donation", clientInfo.isNeedShowDonation());
        saveInt("unread_messages_count", clientInfo.getUnreadMessagesCount());
        saveBoolean("is_marketing_by_email_enabled", clientInfo.isMarketingByEmailEnabled());
        saveBoolean("is_marketing_by_sms_enabled", clientInfo.isMarketingBySmsEnabled());
        saveBoolean("is_marketing_by_push_enabled", clientInfo.isMarketingByPushEnabled());
        saveBoolean("is_need_show_mail_hint", clientInfo.isNeedShowMailHint());
    }

    /**
     * Performs the save on subscription and signals completion only if the subscriber has not
     * disposed. An exception from saveClientInfo reaches the subscriber as an error through
     * Completable.create.
     */
    public Completable saveClientInfoCompletable(CmFullClientInfo clientInfo) {
        return Completable.create(emitter -> {
            saveClientInfo(clientInfo);
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    /**
     * Null clears both coordinates, so getLastPickUpLatLng returns null; otherwise each is written
     * via String.valueOf.
     */
    public void setLastPickUpLatLng(LatLng latLng) {
        if (latLng == null) {
            saveString("last_pick_up_lat", null);
            saveString("last_pick_up_lng", null);
            return;
        }
        saveString("last_pick_up_lat", String.valueOf(latLng.getLatitude()));
        saveString("last_pick_up_lng", String.valueOf(latLng.getLongitude()));
    }

    public void setLastSelectedTariffGroupId(Integer tariffGroupId) {
        saveInt("last_selected_tariff_group_id", tariffGroupId);
    }

    /**
     * Stores the card as the default one in the client's stored default options; null clears it
     * (card id 0).
     */
    public void setDefaultCardId(Integer cardId) {
        // Reads the stored options first so only the card id changes; when none are stored, a
        // fresh ClientDefaultOptions is created.
        ClientDefaultOptions options = (ClientDefaultOptions) getObject("default_options", ClientDefaultOptions.class);
        if (options == null) {
            options = new ClientDefaultOptions();
        }
        options.setCardId(cardId != null ? cardId : 0);
        saveObject("default_options", options);
    }

    public void setPhoneNumber(String phoneNumber) {
        saveString("phone_number", phoneNumber);
    }

    /**
     * Wipes every key in this store, auth and jwt tokens included, but rewrites the version entry
     * so the next construction does not clear it again.
     */
    public void clearAll() {
        resetPrefs(true);
    }

    /**
     * Same as clearAll, run when subscribed and completing only if the subscriber has not
     * disposed.
     */
    public Completable clearAllAsync() {
        return Completable.create(emitter -> {
            clearAll();
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    public void removeUseGoogleSearch() {
        remove("use_google_search");
    }

    public String getAuthToken() {
        return getString("auth_token");
    }
}
