/*
 * Abstract RecyclerView holder that draws one native ad row in a single shared layout, for
 * Facebook, AdMob and AdInCube ads and for the app's own promotion and update-prompt items. The
 * subclass passes in the views and supplies an app icon resource. Call init first with the item
 * type: it checks that every view exists and switches the source-specific views on or off. Then
 * call the matching update method, which fills the views from the matching field of the
 * ObjRecyclerView. The update methods catch and print any exception, so a failure leaves the row
 * partly filled instead of crashing the list.
 */
package com.obtalin.ravenesslibrary.gestionapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.AdinCube;
import com.adincube.sdk.NativeAdIconView;
import com.adincube.sdk.NativeAdMediaView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.obtalin.ravenesslibrary.divers.MyFonts;
import com.obtalin.ravenesslibrary.divers.WsApiBase;
import com.obtalin.ravenesslibrary.gestionapp.autopromo.objet.Campagne;
import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrary.gestionapp.objet.ParamGestionApp;
import com.obtalin.ravenesslibrary.gestionapp.wrapper.WrapperCallUrl;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

abstract public class ViewHolderModelAds extends RecyclerView.ViewHolder {
    public View v;

    /**
     * These generic image views are shown for the AdMob, auto-promo and update types; the Facebook
     * and AdInCube types use their own icon and media views instead.
     */
    protected ImageView native_icon_image = null;
    protected ImageView native_cover_image = null;

    protected NativeAdMediaView native_cover_media_aic = null;
    protected TextView tv_titre = null;
    protected TextView tv_description = null;
    protected TextView tv_sponsored = null;
    protected View native_ad_call_to_action = null;
    protected AdChoicesView ad_choices_container_aic = null;
    protected LinearLayout ll_ad_choices_container = null;
    protected MediaView mediaViewFb;
    protected RelativeLayout rl_view = null;

    protected NativeContentAdView ncva = null;
    protected com.google.android.gms.ads.formats.MediaView native_media_admob = null;
    protected NativeAdIconView native_icon_image_aic=null;
    protected NativeAdLayout native_ad_container_fb=null;
    protected AdIconView native_icon_image_fb=null;

    Activity activity;
    WsApiBase api=null;

    /**
     * The campaign last bound in updateAutoPromo, compared by reference so that a rebind to the
     * same object does not call its impression URL again.
     */
    Campagne impressionSent = null;

    /**
     * Drawable resource that updateUpdateApp shows as both the icon and the cover.
     */
    abstract public int getIconAppImageRessource();

    /**
     * Three views are looked up by id inside v instead of being passed in, so v must hold views
     * with those ids of type NativeAdMediaView, AdChoicesView and MediaView. If an id is not
     * found, the field stays null and init throws.
     */
    public ViewHolderModelAds(Activity context, View v, WsApiBase api, ImageView native_icon_image, ImageView native_cover_image, int native_cover_media_aic_id, TextView tv_titre, TextView tv_description, TextView tv_sponsored, View native_ad_call_to_action, int ad_choices_container_aic_id, RelativeLayout rl_view, LinearLayout ll_ad_choices_container, int native_media_view_fb_id,
                                NativeContentAdView ncva, com.google.android.gms.ads.formats.MediaView native_media_admob,
                                NativeAdIconView native_icon_image_aic,
                                NativeAdLayout native_ad_container_fb,
                                AdIconView native_icon_image_fb
    ) {

        super(v);
        this.activity=context;
        this.v = v;
        this.api=api;

        this.native_icon_image = native_icon_image;
        this.native_cover_image = native_cover_image;

        this.native_cover_media_aic = (NativeAdMediaView) v.findViewById(native_cover_media_aic_id);
        this.tv_titre = tv_titre;
        this.tv_description = tv_description;
        this.tv_sponsored = tv_sponsored;
        this.native_ad_call_to_action = native_ad_call_to_action;
        this.ad_choices_container_aic = (AdChoicesView) v.findViewById(ad_choices_container_aic_id);
        this.ll_ad_choices_container = ll_ad_choices_container;
        this.mediaViewFb = (MediaView) v.findViewById(native_media_view_fb_id);
        this.rl_view = rl_view;

        this.ncva=ncva;
        this.native_media_admob=native_media_admob;
        this.native_icon_image_aic=native_icon_image_aic;
        this.native_ad_container_fb=native_ad_container_fb;
        this.native_icon_image_fb=native_icon_image_fb;

        // Hide the ad while the soft keyboard is open
        KeyboardVisibilityEvent.setEventListener(
                activity,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // GONE, not INVISIBLE, so the row takes no space while the keyboard is up;
                        // VISIBLE again once it closes.
                        ViewHolderModelAds.this.v.setVisibility(isOpen?View.GONE:View.VISIBLE);
                    }
                });
    }

    /**
     * The blocks run in order and later ones override earlier visibility settings. For type 102,
     * the AdInCube, AdMob and Facebook else-branches hide their own views, and then the last block
     * turns the generic images back on. For 104, native_media_admob is neither shown nor hidden
     * here; updateAdmob decides. For a type outside these values, only the else-branches run, so
     * the generic images keep whatever visibility they had before.
     */
    public void init(int item_type, MyFonts myFonts) throws Exception{
        Log.i("MY_DEBUG","ViewHolderModelAds item_type="+item_type);
        // Done before any view is touched, so init never leaves the layout half-configured because
        // of a missing view.
        throw_error_exception();

        //Type=AdInCube
        if (item_type==110){
            native_cover_image.setVisibility(View.GONE);
            native_icon_image.setVisibility(View.GONE);
            ll_ad_choices_container.setVisibility(View.GONE);
            ad_choices_container_aic.setVisibility(View.VISIBLE);
            native_icon_image_aic.setVisibility(View.VISIBLE);
            native_cover_media_aic.setVisibility(View.VISIBLE);
        }else {
            ad_choices_container_aic.setVisibility(View.GONE);
            native_icon_image_aic.setVisibility(View.GONE);
            native_cover_media_aic.setVisibility(View.GONE);
        }

        //Type=Admob
        if (item_type==104){
            native_cover_image.setVisibility(View.GONE);
            ll_ad_choices_container.setVisibility(View.GONE);
            native_icon_image.setVisibility(View.VISIBLE);
        }else{
            native_media_admob.setVisibility(View.GONE);
        }

        //Activer ou non les éléments pour Facebook
        if ((item_type==100) || (item_type==101)){
            native_cover_image.setVisibility(View.GONE);
            native_icon_image.setVisibility(View.GONE);
            native_icon_image_fb.setVisibility(View.VISIBLE);
            ll_ad_choices_container.setVisibility(View.VISIBLE);
        }else{
            native_icon_image_fb.setVisibility(View.GONE);
            mediaViewFb.setVisibility(View.GONE);
        }

        //Type=AutoPromo et AutoUpdate
        if ((item_type==102) || (item_type==103)){
            native_cover_image.setVisibility(View.VISIBLE);
            native_icon_image.setVisibility(View.VISIBLE);
            ll_ad_choices_container.setVisibility(View.GONE);
        }

        // The regular font is applied to every view under v first, so that the bold title and
        // call-to-action set afterwards are not overwritten.
        if (myFonts!=null){
            MyFonts.setFontForAll(v,myFonts.getDefautRegular());
            tv_titre.setTypeface(myFonts.getDefautBold());
            tv_description.setTypeface(myFonts.getDefautRegular());
            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setTypeface(myFonts.getDefautBold());
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setTypeface(myFonts.getDefautBold());
            }
        }
    }

    /**
     * Checks each required view in a fixed order and throws naming the first one that is null.
     */
    private void throw_error_exception()throws Exception{
        if (v==null){
            throw new Exception("ViewHolderModelAds v variable non initialisé");
        }
        if (native_icon_image==null){
            throw new Exception("ViewHolderModelAds native_icon_image variable non initialisé");
        }
        if (native_cover_image==null){
            throw new Exception("ViewHolderModelAds native_cover_image variable non initialisé");
        }
        if (native_cover_media_aic==null){
            throw new Exception("ViewHolderModelAds native_cover_media_aic variable non initialisé");
        }
        if (tv_titre==null){
            throw new Exception("ViewHolderModelAds tv_titre variable non initialisé");
        }
        if (tv_sponsored==null){
            throw new Exception("ViewHolderModelAds tv_sponsored variable non initialisé");
        }
        if (tv_description==null){
            throw new Exception("ViewHolderModelAds tv_description variable non initialisé");
        }
        if (native_ad_call_to_action==null){
            throw new Exception("ViewHolderModelAds native_ad_call_to_action variable non initialisé");
        }
        if (ad_choices_container_aic==null){
            throw new Exception("ViewHolderModelAds ad_choices_container_aic variable non initialisé");
        }
        if (ll_ad_choices_container==null){
            throw new Exception("ViewHolderModelAds ll_ad_choices_container variable non initialisé");
        }
        if (rl_view==null){
            throw new Exception("ViewHolderModelAds rl_view variable non initialisé");
        }
        if (mediaViewFb==null){
            throw new Exception("ViewHolderModelAds mediaViewFb variable non initialisé");
        }
        if (native_icon_image_aic==null){
            throw new Exception("ViewHolderModelAds native_icon_image_aic variable non initialisé");
        }
        if (ncva==null){
            throw new Exception("ViewHolderModelAds ncva variable non initialisé");
        }
        if (native_media_admob==null){
            throw new Exception("ViewHolderModelAds native_media_admob variable non initialisé");
        }
        if (native_ad_container_fb==null){
            throw new Exception("ViewHolderModelAds native_ad_container_fb variable non initialisé");
        }
        if (native_icon_image_fb==null){
            throw new Exception("ViewHolderModelAds native_icon_image_fb variable non initialisé");
        }
        return;
    }

    /**
     * Each asset view is registered with the NativeContentAdView, and setNativeAd is called last,
     * once all of them are assigned. When the ad has no logo URI, the icon keeps the visibility
     * that init gave it.
     */
    public void updateAdmob(ObjRecyclerView ad){
        try{
            if ((ad.adAdmob.getLogo()!=null) && (ad.adAdmob.getLogo().getUri()!=null)){
                native_icon_image.setVisibility(View.VISIBLE);

                Picasso.with(activity).load(ad.adAdmob.getLogo().getUri()).fit().centerCrop().into(native_icon_image);
                ncva.setLogoView(native_icon_image);
            }

            // A video ad swaps the cover image for the AdMob media view; otherwise the reverse
            // happens and the static image is used.
            if(ad.adAdmob.getVideoController().hasVideoContent()){
                native_cover_image.setVisibility(View.GONE);
                native_media_admob.setVisibility(View.VISIBLE);
                ncva.setMediaView(native_media_admob);
            }else{
                native_media_admob.setVisibility(View.GONE);
                native_cover_image.setVisibility(View.VISIBLE);
                ncva.setImageView(native_cover_image);

                if (ad.adAdmob.getImages().size()>=1){
                    // Takes the last image in the list; with three images it shows index 2.
                    native_cover_image.setImageDrawable(ad.adAdmob.getImages().get(ad.adAdmob.getImages().size()-1).getDrawable());
                    ncva.setImageView(native_cover_image);
                }
            }

            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setText(ad.adAdmob.getCallToAction());
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setText(ad.adAdmob.getCallToAction());
            }

            tv_titre.setText(ad.adAdmob.getHeadline());
            tv_description.setText(ad.adAdmob.getBody());
            ncva.setBodyView(tv_description);
            ncva.setHeadlineView(tv_titre);
            ncva.setCallToActionView(native_ad_call_to_action);

            ncva.setNativeAd(ad.adAdmob);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Type 100 binds adFb1; every other value binds adFb2. A missing call-to-action is made
     * INVISIBLE rather than GONE, so the layout keeps its space.
     */
    public void updateFb(ObjRecyclerView ad,int type){
        try{
            com.facebook.ads.NativeAd currentNativeAdFb=null;
            if (type==100){
                currentNativeAdFb=ad.adFb1;
            }else{
                currentNativeAdFb=ad.adFb2;
            }

            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setText(currentNativeAdFb.getAdCallToAction());
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setText(currentNativeAdFb.getAdCallToAction());
            }


            native_ad_call_to_action.setVisibility(currentNativeAdFb.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            tv_titre.setText(currentNativeAdFb.getAdvertiserName());
            tv_description.setText(currentNativeAdFb.getAdBodyText());
            // The ad choices container is cleared before a new AdOptionsView is added, so a
            // recycled holder does not stack one options view per bind.
            ll_ad_choices_container.removeAllViews();
            AdOptionsView adOptionsView = new AdOptionsView(activity, currentNativeAdFb, native_ad_container_fb);
            ll_ad_choices_container.addView(adOptionsView, 0);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tv_titre);
            clickableViews.add(tv_description);
            clickableViews.add(native_icon_image_fb);
            clickableViews.add(native_ad_call_to_action);
            clickableViews.add(mediaViewFb);

            // Registers v as the ad view, with the media and icon views and the listed clickable
            // views, so that the Facebook SDK handles clicks on them.
            currentNativeAdFb.registerViewForInteraction(v, mediaViewFb, native_icon_image_fb, clickableViews);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Gives the ad to the choices, media and icon views, fills the texts, and then links the root
     * rl_view to the ad so that AdInCube handles interaction on the whole row.
     */
    public void updateAdInCube(ObjRecyclerView ad){
        try{
            final com.adincube.sdk.NativeAd currentNativeAdAic=ad.adAdInCube;
            ad_choices_container_aic.setNativeAd(currentNativeAdAic);
            native_cover_media_aic.setNativeAd(currentNativeAdAic);

            native_icon_image_aic.setNativeAd(currentNativeAdAic);
            tv_titre.setText(currentNativeAdAic.getTitle());
            tv_description.setText(currentNativeAdAic.getDescription());
            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setText(currentNativeAdAic.getCallToAction());
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setText(currentNativeAdAic.getCallToAction());
            }

            AdinCube.Native.link(rl_view, currentNativeAdAic);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The campaign's icon URL is loaded into both the icon and the cover. An empty URL makes them
     * INVISIBLE, keeping their space. A click on the row or on the call-to-action opens the
     * campaign link with ACTION_VIEW.
     */
    public void updateAutoPromo(ObjRecyclerView ad_objet){
        try{
            final Campagne ad=ad_objet.adAutoPromo;

            if (!ad.icone.equals("")){
                native_icon_image.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(ad.icone).fit().centerCrop().into(native_icon_image);
            }else{
                native_icon_image.setVisibility(View.INVISIBLE);
            }

            if (!ad.icone.equals("")){
                native_cover_image.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(ad.icone).fit().centerCrop().into(native_cover_image);
            }else{
                native_cover_image.setVisibility(View.INVISIBLE);
            }

            // A null title or description throws here, and the catch below then leaves the
            // listeners and call-to-action unset.
            tv_titre.setText(ad.promo_native.titre.trim());
            tv_description.setText(ad.promo_native.description.trim());

            View.OnClickListener click_listener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
                }
            };

            // One impression call each time the holder shows another campaign, none when it is
            // bound again to the campaign that it already shows.
            if (impressionSent!=ad){
                new WrapperCallUrl(api).execute(ad.link_impression);
            }
            // Set after the comparison above, so only the first bind of each new campaign triggers
            // the impression call.
            impressionSent=ad;

            rl_view.setOnClickListener(click_listener);
            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setText(ad.promo_native.callToAction);
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setText(ad.promo_native.callToAction);
            }
            native_ad_call_to_action.setOnClickListener(click_listener);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the subclass's icon resource as both images, plus the title, message and button text
     * from ParamGestionApp. The cover's visibility is left to init, which makes it visible for
     * type 103.
     */
    public void updateUpdateApp(ObjRecyclerView update_app_obj){
        try{
            final ParamGestionApp ad=update_app_obj.adUpdateApp;
            native_icon_image.setVisibility(View.VISIBLE);
            native_icon_image.setImageResource(getIconAppImageRessource());
            native_cover_image.setImageResource(getIconAppImageRessource());
            tv_titre.setText(ad.UPDATE_APP_TITRE);
            tv_description.setText(ad.UPDATE_APP_MESSAGE);

            View.OnClickListener click_listener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.UPDATE_APP_NEW_LINK)));
                }
            };

            // The row and the call-to-action share one listener, so a tap on either opens
            // UPDATE_APP_NEW_LINK.
            rl_view.setOnClickListener(click_listener);
            if (native_ad_call_to_action instanceof Button){
                ((Button)native_ad_call_to_action).setText(ad.UPDATE_APP_BUTTON);
            }else if (native_ad_call_to_action instanceof TextView){
                ((TextView)native_ad_call_to_action).setText(ad.UPDATE_APP_BUTTON);
            }
            native_ad_call_to_action.setOnClickListener(click_listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
