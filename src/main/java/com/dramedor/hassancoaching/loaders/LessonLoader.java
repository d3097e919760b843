/*
 * Course requests grouped as static methods: listing own and favourite courses, loading one
 * course's content and certificate cost, and posting favourite toggles, course and certificate
 * requests and lesson progress. Each method enqueues one Retrofit call and returns; the reply is
 * routed to a callback interface chosen by the payload type. The two list loaders unwrap
 * CoursesResponse into its course list, while the others pass the body through whole. The class
 * keeps no fields of its own, so the methods can be called in any order.
 */
package com.dramedor.hassancoaching.loaders;

import android.content.Context;

import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.LessonCallback;
import com.dramedor.hassancoaching.callback.ScheduleCallback;
import com.dramedor.hassancoaching.callback.SessionCallback;
import com.dramedor.hassancoaching.course.CertificateResponse;
import com.dramedor.hassancoaching.course.CourseDetail;
import com.dramedor.hassancoaching.course.CoursesResponse;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.request.NotesRequest;
import com.dramedor.hassancoaching.service.ApiClient;
import com.dramedor.hassancoaching.service.ServiceCallback;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Static loaders reporting through several callback types. Each calls onResult(true) before
 * sending and onResult(false) first in all four handlers, so listeners can pair the two calls. A
 * reply where response.isSuccessful() is false produces only onResult(false).
 */
public class LessonLoader
{
    /**
     * Requests getMyCourses and passes only the course list, not the whole CoursesResponse, to
     * onCoursesLoaded.
     */
    public static void loadMyCourses(Context context, ScheduleCallback scheduleCallback)
    {
        // Paper is initialised from the context at the start of each method, before the API
        // service is obtained from the same context.
        Paper.init (context);
        scheduleCallback.onResult (true);

        // enqueue is asynchronous: loadMyCourses returns right after this line, and
        // onCoursesLoaded or onMessage arrive later from a handler.
        ApiClient.getApiService (context).getMyCourses ().enqueue (new ServiceCallback<CoursesResponse> ()
        {
            @Override
            public void onSuccess(Call<CoursesResponse> call, Response<CoursesResponse> response,boolean success)
            {
                // onResult(false) runs before the isSuccessful() check, so the busy state is
                // cleared even when no list follows.
                scheduleCallback.onResult (false);
                if (response.isSuccessful ())
                {
                    // getCourses() is read straight from response.body(), so this line needs a body
                    // whenever response.isSuccessful() is true.
                    scheduleCallback.onCoursesLoaded (response.body ().getCourses ());
                }
            }

            @Override
            public void onFailure(Call<CoursesResponse> call, Throwable t)
            {
                scheduleCallback.onResult (false);
                // A Throwable without a message yields getMessage() == null, which onMessage
                // receives unchanged.
                scheduleCallback.onMessage (t.getMessage ());
            }

            // Redirects are reported as text from response.message(), the same channel used for failures
            // and errors.
            @Override
            public void onRedirect(Response<CoursesResponse> response)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                // The message string is forwarded exactly as received, after the busy flag is
                // cleared.
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (message);
            }
        });
    }

    /**
     * Fetches the certificate for courseId and delivers the CertificateResponse to
     * onCertificateCostLoaded.
     */
    public static void loadCertificateCost(Context context, String courseId,LessonCallback lessonCallback)
    {
        Paper.init (context);
        lessonCallback.onResult (true);

        // courseId is passed to getCertificateCost as given; no check for null or empty happens
        // here.
        ApiClient.getApiService (context).getCertificateCost (courseId).enqueue (new ServiceCallback<CertificateResponse> ()
        {
            @Override
            public void onSuccess(Call<CertificateResponse> call, Response<CertificateResponse> response,boolean success)
            {
                lessonCallback.onResult (false);
                // The certificate reply is passed on whole, so onCertificateCostLoaded gets
                // whatever body Retrofit produced for a successful reply, including null when the
                // reply has no content.
                if (response.isSuccessful ())
                {
                    lessonCallback.onCertificateCostLoaded (response.body ());
                }
            }

            @Override
            public void onFailure(Call<CertificateResponse> call, Throwable t)
            {
                lessonCallback.onResult (false);
                lessonCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<CertificateResponse> response)
            {
                lessonCallback.onResult (false);
                // Redirect text is taken from response.message(), the HTTP reason phrase, not from
                // the body.
                lessonCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                lessonCallback.onResult (false);
                // The error message is forwarded unchanged; this method adds no context such as
                // the courseId.
                lessonCallback.onMessage (message);
            }
        });
    }

    /**
     * Fetches the CourseDetail for courseId and hands it to onCourseDetailLoaded.
     */
    public static void loadCourseContent(Context context, String courseId,SessionCallback sessionCallback)
    {
        Paper.init (context);
        // Because busy is raised before getApiService(context) is called, an exception while
        // building the call leaves onResult(false) unsent.
        sessionCallback.onResult (true);

        // The method returns before the CourseDetail arrives; callers must wait for
        // onCourseDetailLoaded rather than read anything after this call.
        ApiClient.getApiService (context).getCourseContent (courseId).enqueue (new ServiceCallback<CourseDetail> ()
        {
            @Override
            public void onSuccess(Call<CourseDetail> call, Response<CourseDetail> response,boolean success)
            {
                sessionCallback.onResult (false);
                // Only a successful reply reaches onCourseDetailLoaded, and the raw body is
                // forwarded without unwrapping, unlike the course-list loaders.
                if (response.isSuccessful ())
                {
                    sessionCallback.onCourseDetailLoaded (response.body ());
                }
            }
            @Override
            public void onFailure(Call<CourseDetail> call, Throwable t)
            {
                sessionCallback.onResult (false);
                sessionCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(Response<CourseDetail> response)
            {
                sessionCallback.onResult (false);
                // A redirect while loading content reaches the caller only as text; no
                // CourseDetail is delivered.
                sessionCallback.onMessage (response.message ());
            }
            @Override
            public void onError(String message)
            {
                sessionCallback.onResult (false);
                sessionCallback.onMessage (message);
            }
        });
    }

    /**
     * Toggles course courseId in the favourites, and the MessageResponse goes to onReplyReceived.
     */
    public static void toggleFavorite(Context context, String courseId, BookingCallback bookingCallback)
    {
        Paper.init (context);
        // The busy flag is raised for this write as well, so listeners of onResult see the toggle
        // as in progress until a handler runs.
        bookingCallback.onResult (true);

        // toggleFavoriteCourse sends only courseId, with no add or remove flag; the resulting
        // MessageResponse is the only report of the outcome.
        ApiClient.getApiService (context).toggleFavoriteCourse (courseId).enqueue (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(Call<MessageResponse> call, Response<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.isSuccessful ())
                {
                    // onReplyReceived is shared by all write methods here, so a BookingCallback
                    // used for several of them cannot tell from the call which request a reply
                    // belongs to.
                    bookingCallback.onReplyReceived (response.body ());
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t)
            {
                // A failed toggle reports only the Throwable's text; the caller is not told which
                // courseId was involved.
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (message);
            }
        });
    }

    /**
     * Posts body for course courseId through requestCourse. The reply is handled exactly as
     * in toggleFavorite.
     */
    public static void requestCourse(Context context, String courseId, NotesRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        // Each call sends a fresh request; repeated calls with the same courseId are not merged or
        // suppressed here.
        bookingCallback.onResult (true);

        // courseId goes into the call alongside body, and both are passed through unchanged.
        ApiClient.getApiService (context).requestCourse (courseId,body).enqueue (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(Call<MessageResponse> call, Response<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                // With isSuccessful() false the request ends with onResult(false) only, and no
                // text reaches onMessage.
                if (response.isSuccessful ())
                {
                    bookingCallback.onReplyReceived (response.body ());
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (message);
            }
        });
    }

    /**
     * Same as loadMyCourses but calls getMyFavoriteCourses, and the list is unwrapped the same way before
     * onCoursesLoaded.
     */
    public static void loadFavoriteCourses(Context context, ScheduleCallback scheduleCallback)
    {
        Paper.init (context);
        scheduleCallback.onResult (true);

        // Because both list loaders report to onCoursesLoaded, a ScheduleCallback used for both
        // receives lists with no marker of which request produced them.
        ApiClient.getApiService (context).getMyFavoriteCourses ().enqueue (new ServiceCallback<CoursesResponse> ()
        {
            @Override
            public void onSuccess(Call<CoursesResponse> call, Response<CoursesResponse> response,boolean success)
            {
                scheduleCallback.onResult (false);
                if (response.isSuccessful ())
                {
                    scheduleCallback.onCoursesLoaded (response.body ().getCourses ());
                }
            }

            @Override
            public void onFailure(Call<CoursesResponse> call, Throwable t)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<CoursesResponse> response)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (message);
            }
        });
    }

    /**
     * Like toggleFavorite, but using updatePlayListProgress with lessonId. The reply also goes to
     * onReplyReceived.
     */
    public static void updatePlayListProgress(Context context, String lessonId, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        // lessonId is the only argument passed to updatePlayListProgress; no request body is built
        // here.
        ApiClient.getApiService (context).updatePlayListProgress (lessonId).enqueue (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(Call<MessageResponse> call, Response<MessageResponse> response,boolean success)
            {
                // onResult(false) comes before onReplyReceived, so the busy state is already
                // cleared when the reply is handled.
                bookingCallback.onResult (false);
                if (response.isSuccessful ())
                {
                    bookingCallback.onReplyReceived (response.body ());
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<MessageResponse> response)
            {
                // A redirect gives the caller only the HTTP reason phrase from response.message(),
                // not the MessageResponse body.
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (message);
            }
        });
    }

    /**
     * Like requestCourse, but posting body through requestCertificate. The reply is handled as in
     * updatePlayListProgress.
     */
    public static void requestCertificate(Context context, String courseId, NotesRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        // Same argument order as requestCourse: courseId first, then body.
        ApiClient.getApiService (context).requestCertificate (courseId,body).enqueue (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(Call<MessageResponse> call, Response<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.isSuccessful ())
                {
                    bookingCallback.onReplyReceived (response.body ());
                }
            }

            @Override
            public void onFailure(Call<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                // Failures arrive with the Throwable's message, which may be null, and nothing
                // identifies the certificate request in the text.
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(Response<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.message ());
            }

            @Override
            public void onError(String message)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (message);
            }
        });
    }
}
