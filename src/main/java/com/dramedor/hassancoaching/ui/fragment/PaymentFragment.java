package com.dramedor.hassancoaching.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.course.Course;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.request.NotesRequest;

import java.io.Serializable;

/**
 * Course payment (screen 16). Works as the certificate payment screen (methods, receipt photo and
 * notes, same layout and bindings), but sends a request for the course. Callers put the course
 * under "COURSE" either as its id in a String or as the Course itself.
 */
public class PaymentFragment extends PaymentCertificateFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Serializable course = getArguments().getSerializable("COURSE");
        courseId = course instanceof Course ? ((Course) course).getId() + "" : (String) course;
    }

    @Override
    void confirm_btn(View view) {
        try {

            if (selectedImage != null) {
                NotesRequest request = new NotesRequest();
                request.setImage(encodeImage(selectedImage) + "");
                request.setNotes(notes_txt.getText().toString());

                LessonLoader.requestCourse(getContext(), courseId, request, this);
            } else {
                Toast.makeText(getContext(), R.string.select_image, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }
}
