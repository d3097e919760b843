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

import d.b_2;
import d.l;

/**
 * Static loaders reporting through several callback types. Each calls onResult(true) before
 * sending and onResult(false) first in all four handlers, so listeners can pair the two calls. A
 * reply where response.c() is false produces only onResult(false).
 */
public class LessonLoader
{
    /**
     * Requests getCourses and passes only the course list, not the whole CoursesResponse, to
     * onBookingsLoaded.
     */
    public static void loadLessons(Context context, ScheduleCallback scheduleCallback)
    {
        Paper.init (context);
        scheduleCallback.onResult (true);

        ApiClient.getApiService (context).getCourses ().a (new ServiceCallback<CoursesResponse> ()
        {
            @Override
            public void onSuccess(b_2<CoursesResponse> call, l<CoursesResponse> response,boolean success)
            {
                scheduleCallback.onResult (false);
                if (response.c ())
                {
                    // getCourses() is read straight from response.d(), so this line needs a body
                    // whenever response.c() is true.
                    scheduleCallback.onBookingsLoaded (response.d ().getCourses ());
                }
            }

            @Override
            public void onFailure(b_2<CoursesResponse> call, Throwable t)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (t.getMessage ());
            }

            // Redirects are reported as text from response.b(), the same channel used for failures
            // and errors.
            @Override
            public void onRedirect(l<CoursesResponse> response)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (response.b ());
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
     * Fetches the certificate for courseId and delivers the CertificateResponse to
     * onSessionLoaded.
     */
    public static void loadLessonsByCourse(Context context, String courseId,LessonCallback lessonCallback)
    {
        Paper.init (context);
        lessonCallback.onResult (true);

        ApiClient.getApiService (context).getCertificate (courseId).a (new ServiceCallback<CertificateResponse> ()
        {
            @Override
            public void onSuccess(b_2<CertificateResponse> call, l<CertificateResponse> response,boolean success)
            {
                lessonCallback.onResult (false);
                if (response.c ())
                {
                    lessonCallback.onSessionLoaded (response.d ());
                }
            }

            // Transport failures surface only the throwable's message. Throwable.getMessage() may
            // return null, and that null is passed on unchanged.
            @Override
            public void onFailure(b_2<CertificateResponse> call, Throwable t)
            {
                lessonCallback.onResult (false);
                lessonCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<CertificateResponse> response)
            {
                lessonCallback.onResult (false);
                lessonCallback.onMessage (response.b ());
            }

            @Override
            public void onError(String message)
            {
                lessonCallback.onResult (false);
                lessonCallback.onMessage (message);
            }
        });
    }

    /**
     * Fetches the CourseDetail for cid and hands it to onPaymentLoaded.
     */
    public static void loadExam(Context context, String cid,SessionCallback sessionCallback)
    {
        Paper.init (context);
        sessionCallback.onResult (true);

        ApiClient.getApiService (context).getCourseDetail (cid).a (new ServiceCallback<CourseDetail> ()
        {
            @Override
            public void onSuccess(b_2<CourseDetail> call, l<CourseDetail> response,boolean success)
            {
                sessionCallback.onResult (false);
                if (response.c ())
                {
                    sessionCallback.onPaymentLoaded (response.d ());
                }
            }
            @Override
            public void onFailure(b_2<CourseDetail> call, Throwable t)
            {
                sessionCallback.onResult (false);
                sessionCallback.onMessage (t.getMessage ());
            }
            @Override
            public void onRedirect(l<CourseDetail> response)
            {
                sessionCallback.onResult (false);
                sessionCallback.onMessage (response.b ());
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
     * Fetches the message for student sid, and the MessageResponse goes to onScheduleLoaded.
     */
    public static void loadStudent(Context context, String sid, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        ApiClient.getApiService (context).getStudentMessage (sid).a (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(b_2<MessageResponse> call, l<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.c ())
                {
                    bookingCallback.onScheduleLoaded (response.d ());
                }
            }

            @Override
            public void onFailure(b_2<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.b ());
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
     * Posts body as notes for student sid through addStudentNotes. The reply is handled exactly as
     * in loadStudent.
     */
    public static void loadStudentWithFilter(Context context, String sid, NotesRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        ApiClient.getApiService (context).addStudentNotes (sid,body).a (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(b_2<MessageResponse> call, l<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.c ())
                {
                    bookingCallback.onScheduleLoaded (response.d ());
                }
            }

            @Override
            public void onFailure(b_2<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.b ());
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
     * Same as loadLessons but calls getAllCourses, and the list is unwrapped the same way before
     * onBookingsLoaded.
     */
    public static void loadAllLessons(Context context, ScheduleCallback scheduleCallback)
    {
        Paper.init (context);
        scheduleCallback.onResult (true);

        ApiClient.getApiService (context).getAllCourses ().a (new ServiceCallback<CoursesResponse> ()
        {
            @Override
            public void onSuccess(b_2<CoursesResponse> call, l<CoursesResponse> response,boolean success)
            {
                scheduleCallback.onResult (false);
                if (response.c ())
                {
                    scheduleCallback.onBookingsLoaded (response.d ().getCourses ());
                }
            }

            @Override
            public void onFailure(b_2<CoursesResponse> call, Throwable t)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<CoursesResponse> response)
            {
                scheduleCallback.onResult (false);
                scheduleCallback.onMessage (response.b ());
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
     * Teacher counterpart of loadStudent, using getTeacherMessage with sid. The reply also goes to
     * onScheduleLoaded.
     */
    public static void loadTeacher(Context context, String sid, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        ApiClient.getApiService (context).getTeacherMessage (sid).a (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(b_2<MessageResponse> call, l<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.c ())
                {
                    bookingCallback.onScheduleLoaded (response.d ());
                }
            }

            @Override
            public void onFailure(b_2<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.b ());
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
     * Teacher counterpart of loadStudentWithFilter, posting body through addTeacherNotes. The
     * reply is handled as in loadTeacher.
     */
    public static void loadTeacherWithFilter(Context context, String sid, NotesRequest body, BookingCallback bookingCallback)
    {
        Paper.init (context);
        bookingCallback.onResult (true);

        ApiClient.getApiService (context).addTeacherNotes (sid,body).a (new ServiceCallback<MessageResponse> ()
        {
            @Override
            public void onSuccess(b_2<MessageResponse> call, l<MessageResponse> response,boolean success)
            {
                bookingCallback.onResult (false);
                if (response.c ())
                {
                    bookingCallback.onScheduleLoaded (response.d ());
                }
            }

            @Override
            public void onFailure(b_2<MessageResponse> call, Throwable t)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (t.getMessage ());
            }

            @Override
            public void onRedirect(l<MessageResponse> response)
            {
                bookingCallback.onResult (false);
                bookingCallback.onMessage (response.b ());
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
