/*
 * Declares the server endpoints as Retrofit methods; their relative paths resolve against
 * ApiClient.baseUrl. A "{Name}" placeholder in a path is filled from the matching @Path argument,
 * and each @Body object is written as JSON by the Gson converter. Every method returns an
 * unstarted Call that the caller runs or queues, for example with a ServiceCallback.
 */
package com.dramedor.hassancoaching.service;

import com.dramedor.hassancoaching.course.AboutUsResponse;
import com.dramedor.hassancoaching.course.AuthResponse;
import com.dramedor.hassancoaching.course.CategoriesResponse;
import com.dramedor.hassancoaching.course.CertificateResponse;
import com.dramedor.hassancoaching.course.CourseCatalog;
import com.dramedor.hassancoaching.course.CourseDetail;
import com.dramedor.hassancoaching.course.CoursesResponse;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.course.PaymentMethodsResponse;
import com.dramedor.hassancoaching.course.ProfileResponse;
import com.dramedor.hassancoaching.request.ContactRequest;
import com.dramedor.hassancoaching.request.LoginRequest;
import com.dramedor.hassancoaching.request.NotesRequest;
import com.dramedor.hassancoaching.request.ProfileRequest;
import com.dramedor.hassancoaching.request.RegisterRequest;
import com.dramedor.hassancoaching.request.ResetPasswordRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.List;

public interface ApiService {

    /**
     * login and loginWithFacebook send the same LoginRequest type and both return AuthResponse.
     */
    @POST("api/User/Login")
    Call<AuthResponse> login(@Body LoginRequest body);

    @POST("api/User/Registration")
    Call<AuthResponse> register(@Body RegisterRequest body);

    /**
     * The phone value is placed into the path and URL-encoded by Retrofit. For example, "123"
     * gives api/User/RequestAnotherConfirmationCode/Phone/123.
     */
    @GET("api/User/RequestAnotherConfirmationCode/Phone/{Phone}")
    Call<AuthResponse> requestAnotherConfirmationCode(@Path("Phone") String phone);

    /**
     * confirmLogin and updatePassword send the same ResetPasswordRequest type to different
     * endpoints.
     */
    @POST("api/User/LoginConfirmation")
    Call<AuthResponse> confirmLogin(@Body ResetPasswordRequest body);

    @POST("api/User/UpdatePassword")
    Call<AuthResponse> updatePassword(@Body ResetPasswordRequest body);

    @POST("api/User/LoginFormFacebook")
    Call<AuthResponse> loginWithFacebook(@Body LoginRequest body);

    @POST("api/User/EditProfile")
    Call<ProfileResponse> editProfile(@Body ProfileRequest body);

    /**
     * Takes no arguments; the user is identified only by the Authorization header that
     * AuthInterceptor adds.
     */
    @GET("api/Student/GetProfile")
    Call<ProfileResponse> getProfile();

    @GET("api/Category/GetAllCategory")
    Call<CategoriesResponse> getAllCategories();

    @GET("api/PlayList/UpdateProgressBar/{PlayListID}")
    Call<MessageResponse> updatePlayListProgress(@Path("PlayListID") String playlistID);

    @GET("api/Category/{ParentID}")
    Call<CourseCatalog> getSubCategories(@Path("ParentID") String parentID);

    @GET("api/Courses/GetMyCourses")
    Call<CoursesResponse> getMyCourses();

    @GET("api/Courses/CourseContent/{CourseID}")
    Call<CourseDetail> getCourseContent(@Path("CourseID") String courseID);

    @GET("api/Course/GetCertificateCost/{CourseID}")
    Call<CertificateResponse> getCertificateCost(@Path("CourseID") String courseID);

    @GET("api/Favorite/MyFavoriteCourses")
    Call<CoursesResponse> getMyFavoriteCourses();

    /**
     * The path carries no add or remove flag, so the same request is sent in either case.
     */
    @GET("api/Favorite/AddOrRemoveMyFavorite/Course/{CourseID}")
    Call<MessageResponse> toggleFavoriteCourse(@Path("CourseID") String courseID);

    /**
     * The body is a bare JSON array of ids, for example [3, 7].
     * ServiceCalls.updateInterestedCategories sends it. The path must match the server exactly as
     * spelled here.
     */
    @POST("api/Category/UpdateInterstedCategory")
    Call<MessageResponse> updateInterestedCategories(@Body List<Integer> categoryIDs);

    @GET("api/PaymentMethod/GetAll")
    Call<PaymentMethodsResponse> getPaymentMethods();

    @GET("api/Contact/About")
    Call<AboutUsResponse> getAbout();

    @POST("api/Contact/Add")
    Call<MessageResponse> addContact(@Body ContactRequest body);

    /**
     * Sends no query parameters.
     */
    @GET("api/Courses/Search")
    Call<CourseCatalog> searchCourses();

    /**
     * requestCourse and requestCertificate each combine a course id in the path with a
     * NotesRequest JSON body.
     */
    @POST("api/Request/Course/{CourseID}")
    Call<MessageResponse> requestCourse(@Path("CourseID") String courseID, @Body NotesRequest body);

    @POST("api/Request/Certificate/{CourseID}")
    Call<MessageResponse> requestCertificate(@Path("CourseID") String courseID, @Body NotesRequest body);
}
