/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation. Each method
 * returns a Call that runs only when it is executed or enqueued. Most methods take the
 * Authorization header value as their first argument and send it unchanged, so callers must supply
 * the full header text. Registration, the activation-code and login calls, getLoginApp and the two
 * legal pages send no header. Form-encoded POST and PUT methods put their fields in the request
 * body, while placeholders such as {id} are filled from @Path arguments.
 */
package com.selvorix.newsletter.services;

import com.selvorix.newsletter.models.About;
import com.selvorix.newsletter.models.Activation;
import com.selvorix.newsletter.models.BulletinModel;
import com.selvorix.newsletter.models.Categories;
import com.selvorix.newsletter.models.CategoryCompanyModel;
import com.selvorix.newsletter.models.Company;
import com.selvorix.newsletter.models.CompanyPageModel;
import com.selvorix.newsletter.models.Configs;
import com.selvorix.newsletter.models.DefaultResponse;
import com.selvorix.newsletter.models.ExploreToday;
import com.selvorix.newsletter.models.Feedback;
import com.selvorix.newsletter.models.Follow;
import com.selvorix.newsletter.models.Information;
import com.selvorix.newsletter.models.InstanceToken;
import com.selvorix.newsletter.models.Language;
import com.selvorix.newsletter.models.LifeFollow;
import com.selvorix.newsletter.models.LifeStories;
import com.selvorix.newsletter.models.LightingText;
import com.selvorix.newsletter.models.LoginToken;
import com.selvorix.newsletter.models.Notification;
import com.selvorix.newsletter.models.Notifications;
import com.selvorix.newsletter.models.PopularBulletin;
import com.selvorix.newsletter.models.ProfileFollowing;
import com.selvorix.newsletter.models.Search;
import com.selvorix.newsletter.models.Story;
import com.selvorix.newsletter.models.TermsofUse;
import com.selvorix.newsletter.models.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RecyclerInterface {

    /**
     * The "popular" path is parsed into a Company model, while the popular bulletins and
     * categories have their own paths below.
     */
    @GET("popular")
    Call<Company> getPopularCompany(@Header("Authorization") String token);

    /**
     * Registration sends only the mail field and no Authorization header, so it can run before any
     * token exists.
     */
    @FormUrlEncoded
    @POST("register")
    Call<DefaultResponse> createUser(@Field("mail") String mail);

    @GET("popular/bulletins")
    Call<PopularBulletin> getPopularBulletins(@Header("Authorization") String token);

    @GET("categories/popular")
    Call<Categories> getPopularCategories(@Header("Authorization") String token);

    @GET("bulletins/today")
    Call<ExploreToday> getTodayBulletin(@Header("Authorization") String token);

    @GET("categories")
    Call<Categories> getCategories(@Header("Authorization") String token);

    /**
     * Retrofit URL-encodes the id by default before placing it in the path, so an id of 42
     * requests category/42/companies.
     */
    @GET("category/{id}/companies")
    Call<CategoryCompanyModel> getCategoryCompany(@Header("Authorization") String token, @Path("id") String id);

    @GET("stories")
    Call<LifeStories> getLifeStories(@Header("Authorization") String token);

    @GET("company/{id}/stories")
    Call<Story> getStory(@Header("Authorization") String Authorization, @Path("id") String id);

    /**
     * Posts only the mail field to activation-code, and no header is sent.
     */
    @FormUrlEncoded
    @POST("activation-code")
    Call<Activation> loginUser(@Field("mail") String mail);

    /**
     * Sends the mail, an activation code and a language as form fields, and the LoginToken
     * response is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginToken> loginVerification(
            @Field("mail") String mail,
            @Field("activation_code") String activation_code,
            @Field("language") String language);

    @GET("bulletin/{id}")
    Call<BulletinModel> getBulletin(@Header("Authorization") String Authorization, @Path("id") String id);

    @GET("company/{id}")
    Call<CompanyPageModel> getCompanyPage(@Header("Authorization") String Authorization, @Path("id") String id);

    /**
     * The Google and Facebook login calls both send an access_token plus language without a header
     * and return the same LoginToken model as the mail login.
     */
    @FormUrlEncoded
    @POST("login/google")
    Call<LoginToken> postToken(
            @Field("access_token") String access_token,
            @Field("language") String language);

    @FormUrlEncoded
    @POST("login/facebook")
    Call<LoginToken> postFacebookToken(
            @Field("access_token") String access_token,
            @Field("language") String language);

    /**
     * Sends the url, language and content fields together with the Authorization header.
     */
    @FormUrlEncoded
    @POST("feedback")
    Call<Feedback> postFeedback(
            @Header("Authorization") String Authorization,
            @Field("url") String url,
            @Field("language") String language,
            @Field("content") String content);

    /**
     * A like is posted with bulletin_id in the form body, while deleteLike puts the same id in the
     * path. Both return a BulletinModel.
     */
    @FormUrlEncoded
    @POST("like")
    Call<BulletinModel> postLike(
            @Header("Authorization") String Authorization,
            @Field("bulletin_id") String bulletin_id);

    /**
     * Follow and unfollow use the same pattern as like and unlike: POST with company_id as a
     * field, then DELETE with it in the path. Both return Follow.
     */
    @FormUrlEncoded
    @POST("follow")
    Call<Follow> postFollow(
            @Header("Authorization") String Authorization,
            @Field("company_id") String company_id);

    @DELETE("unlike/{bulletin_id}")
    Call<BulletinModel> deleteLike(
            @Header("Authorization") String Authorization,
            @Path("bulletin_id") String bulletin_id);

    @DELETE("unfollow/{company_id}")
    Call<Follow> deleteFollow(
            @Header("Authorization") String Authorization,
            @Path("company_id") String company_id);

    /**
     * getLiking and getFollowCompany hit different paths but both parse into LifeFollow, so the
     * two responses must share that shape.
     */
    @GET("liking")
    Call<LifeFollow> getLiking(
            @Header("Authorization") String Authorization);

    @GET("bulletins")
    Call<LifeFollow> getFollowCompany(
            @Header("Authorization") String Authorization);

    @GET("following")
    Call<ProfileFollowing> getProfileFollowCompany(
            @Header("Authorization") String Authorization);

    /**
     * The search text travels as the form field "query" in a POST body, not as a URL parameter.
     */
    @FormUrlEncoded
    @POST("search")
    Call<Search> postSearch(
            @Header("Authorization") String Authorization,
            @Field("query") String query);

    /**
     * Notification opt-in and opt-out mirror follow: POST with company_id in the body, then DELETE
     * with it in the path. Both return Notification.
     */
    @FormUrlEncoded
    @POST("notification")
    Call<Notification> postNotification(
            @Header("Authorization") String Authorization,
            @Field("company_id") String company_id);

    @DELETE("notification/{company_id}")
    Call<Notification> deleteNotification(
            @Header("Authorization") String Authorization,
            @Path("company_id") String company_id);

    /**
     * getLoginApp and getInfo request the same "app" path. The first sends no header and reads
     * Configs, while the second sends Authorization and reads Information.
     */
    @GET("app")
    Call<Configs> getLoginApp();

    @GET("app")
    Call<Information> getInfo(
            @Header("Authorization") String Authorization);

    @GET("notifications")
    Call<Notifications> getNotifications(
            @Header("Authorization") String Authorization);




    /**
     * Page slugs are fixed path segments, and only the about page sends Authorization.
     */
    @GET("page/hakkimizda")
    Call<About> getAbout(
            @Header("Authorization") String Authorization);

    @GET("page/aydinlatma-metni")
    Call<LightingText> getAydinlatma();

    @GET("page/kullanim-sozlesmesi")
    Call<TermsofUse> getTerms();

    @GET("user")
    Call<User> getUser(
            @Header("Authorization") String Authorization);

    /**
     * For the list field, Retrofit sends one language[] pair per element, so ["en","tr"] becomes
     * language[]=en&language[]=tr. An empty list sends no language pairs at all. The reply is
     * parsed as Information, the same model getInfo reads.
     */
    @FormUrlEncoded
    @PUT("user")
    Call<Information> putInfo(
            @Header("Authorization") String Authorization,
            @Field("male") String male,
            @Field("age") String age,
            @Field("language[]") List<String> language,
            @Field("country") String country,
            @Field("app_language") String app_language,
            @Field("mail") String mail);

    /**
     * Sends the device's instance_token to user/token under the Authorization header.
     */
    @FormUrlEncoded
    @PUT("user/token")
    Call<InstanceToken> putCloudMessage(
            @Header("Authorization") String Authorization,
            @Field("instance_token") String instance_token);

    /**
     * Updates only app_language, whereas putInfo sends the whole user profile.
     */
    @FormUrlEncoded
    @PUT("user/app_language")
    Call<Language> putLanguage(
            @Header("Authorization") String Authorization,
            @Field("app_language") String app_language);






}
