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

import d.b.f;
import d.b.o;
import d.b.s;

import java.util.List;

public interface ApiService {

    /**
     * The login, registration, confirmation and password routes all decode into AuthResponse.
     * ServiceCalls reads its status code, and AuthInterceptor reads its token once it is stored as
     * UserData.
     */
    @o(a = "api/User/Login")
    d.b_2<AuthResponse> login(@d.b.a_2 LoginRequest body);

    @o(a = "api/User/Registration")
    d.b_2<AuthResponse> register(@d.b.a_2 RegisterRequest body);

    @f(a = "api/User/RequestAnotherConfirmationCode/Phone/{Phone}")
    d.b_2<AuthResponse> requestAnotherConfirmationCode(@s(a = "Phone") String phone);

    @o(a = "api/User/LoginConfirmation")
    d.b_2<AuthResponse> confirmLogin(@d.b.a_2 ResetPasswordRequest body);

    @o(a = "api/User/UpdatePassword")
    d.b_2<AuthResponse> updatePassword(@d.b.a_2 ResetPasswordRequest body);

    @o(a = "api/User/LoginFormFacebook")
    d.b_2<AuthResponse> loginWithFacebook(@d.b.a_2 LoginRequest body);

    @o(a = "api/User/EditProfile")
    d.b_2<ProfileResponse> editProfile(@d.b.a_2 ProfileRequest body);

    /**
     * These routes take no arguments. Which user's data comes back depends on the Authorization
     * value AuthInterceptor adds to every request from ApiClient.
     */
    @f(a = "api/Student/GetProfile")
    d.b_2<ProfileResponse> getProfile();

    @f(a = "api/Category/GetAllCategory")
    d.b_2<CategoriesResponse> getAllCategories();

    /**
     * All id arguments on these routes are typed String, so callers must convert numeric ids
     * before calling.
     */
    @f(a = "api/PlayList/UpdateProgressBar/{PlayListID}")
    d.b_2<MessageResponse> updatePlayListProgress(@s(a = "PlayListID") String playlistID);

    @f(a = "api/Category/{ParentID}")
    d.b_2<CourseCatalog> getSubCategories(@s(a = "ParentID") String parentID);

    @f(a = "api/Courses/GetMyCourses")
    d.b_2<CoursesResponse> getMyCourses();

    @f(a = "api/Courses/CourseContent/{CourseID}")
    d.b_2<CourseDetail> getCourseContent(@s(a = "CourseID") String courseID);

    @f(a = "api/Course/GetCertificateCost/{CourseID}")
    d.b_2<CertificateResponse> getCertificateCost(@s(a = "CourseID") String courseID);

    @f(a = "api/Favorite/MyFavoriteCourses")
    d.b_2<CoursesResponse> getMyFavoriteCourses();

    @f(a = "api/Favorite/AddOrRemoveMyFavorite/Course/{CourseID}")
    d.b_2<MessageResponse> toggleFavoriteCourse(@s(a = "CourseID") String courseID);

    /**
     * Unlike the other write routes, this one takes a bare list of category ids rather than a
     * request object.
     */
    @o(a = "api/Category/UpdateInterstedCategory")
    d.b_2<MessageResponse> updateInterestedCategories(@d.b.a_2 List<Integer> categoryIDs);

    @f(a = "api/PaymentMethod/GetAll")
    d.b_2<PaymentMethodsResponse> getPaymentMethods();

    @f(a = "api/Contact/About")
    d.b_2<AboutUsResponse> getAbout();

    @o(a = "api/Contact/Add")
    d.b_2<MessageResponse> addContact(@d.b.a_2 ContactRequest body);

    @f(a = "api/Courses/Search")
    d.b_2<CourseCatalog> searchCourses();

    @o(a = "api/Request/Course/{CourseID}")
    d.b_2<MessageResponse> requestCourse(@s(a = "CourseID") String courseID, @d.b.a_2 NotesRequest body);

    @o(a = "api/Request/Certificate/{CourseID}")
    d.b_2<MessageResponse> requestCertificate(@s(a = "CourseID") String courseID, @d.b.a_2 NotesRequest body);
}
