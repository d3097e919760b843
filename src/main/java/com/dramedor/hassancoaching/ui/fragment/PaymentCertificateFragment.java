/*
 * Lets the user pick a payment receipt image and send it, with notes, as a certificate request for
 * a course. setupViews reads the course id from the arguments and lays out the payment methods in
 * a horizontal list; selecting a method shows its HTML description. loadPayments fetches the
 * methods through AnnouncementLoader, which reports back in onPaymentMethodsLoaded. Tapping the
 * image asks for storage read permission or opens a content picker, and the chosen bitmap is kept
 * in selectedImage. On confirm it is JPEG-compressed, Base64-encoded and sent through
 * LessonLoader.requestCertificate, and the reply's message is shown before the screen goes back.
 */
package com.dramedor.hassancoaching.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramedor.hassancoaching.R;
import com.dramedor.hassancoaching.callback.BookingCallback;
import com.dramedor.hassancoaching.callback.InvoiceCallback;
import com.dramedor.hassancoaching.adapter.PaymentAdapter;
import com.dramedor.hassancoaching.course.MessageResponse;
import com.dramedor.hassancoaching.course.PaymentMethodsResponse;
import com.dramedor.hassancoaching.loaders.AnnouncementLoader;
import com.dramedor.hassancoaching.loaders.LessonLoader;
import com.dramedor.hassancoaching.request.NotesRequest;
import com.dramedor.hassancoaching.ui.activity.MainActivity;
import com.dramedor.hassancoaching.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PaymentCertificateFragment extends Fragment implements BookingCallback, InvoiceCallback {

    Unbinder unbinder;
    @BindView(R.id.payment_img)
    ImageView payment_img;
    @BindView(R.id.notes_txt)
    TextView notes_txt;
    @BindView(R.id.payment_desc_txt)
    TextView payment_desc_txt;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays null until an image is picked, and confirm_btn refuses to send while it is null.
     */
    Bitmap selectedImage = null;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PaymentAdapter adapter;
    /**
     * Given to the adapter once, then cleared and refilled in place by onPaymentMethodsLoaded.
     */
    private ArrayList<PaymentMethodsResponse.PaymentMethod> payments = new ArrayList<>();
    /**
     * Replaced in setupViews by the "COURSE" argument; it keeps "0" only if that step fails before
     * assigning.
     */
    String courseId = "0";

    private void loadPayments()
    {
        AnnouncementLoader.loadPaymentMethods(getContext(), this);
    }

    private void setupViews() {

        // All setup shares one try, so an exception here, such as a null getArguments(), silently
        // skips everything after it.
        try {

            courseId = getArguments().getString("COURSE");

            adapter = new PaymentAdapter(getActivity(), payments);

            // Changes to the items do not change the RecyclerView's own size, so it can skip
            // relayout of itself.
            recyclerView.setHasFixedSize(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // The divider follows the layout manager's horizontal orientation, so it is drawn
            // between side-by-side items.
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                    recyclerView.getContext(), layoutManager.getOrientation());
            ((DividerItemDecoration) itemDecoration).setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_recyclerview));

            recyclerView.addItemDecoration(itemDecoration);

            recyclerView.setAdapter(adapter);

            adapter.setListener(new PaymentAdapter.PaymentSelectionListener() {
                @Override
                public void onPaymentSelected(View v, int position, PaymentMethodsResponse.PaymentMethod model) {
                    // Html.fromHtml renders the description's markup instead of showing raw tags.
                    payment_desc_txt.setText(Html.fromHtml(model.getDescription()));
                }
            });

            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_bright);


            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Online, a refresh reloads the methods; offline, it stops the spinner and
                    // switches to screen 23.
                    if (NetworkUtils.isConnected(getContext())) {
                        loadPayments();
                    } else {
                        Toast.makeText(getContext(), R.string.error_internet_proplem, Toast.LENGTH_SHORT).show();
                        swipeRefreshLayout.setRefreshing(false);
                        ((MainActivity) getContext()).showScreen(23, null, R.string.app_name);
                    }

                }
            });
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }

    @OnClick
    void confirm_btn(View view) {
        try {

            // the image must be checked before it is encoded
            if (selectedImage != null) {
                // Notes may be empty; only the image is required.
                NotesRequest request = new NotesRequest();
                request.setImage(encodeImage(selectedImage) + "");
                request.setNotes(notes_txt.getText().toString());

                LessonLoader.requestCertificate(getContext(), courseId, request, this);
            } else {
                Toast.makeText(getContext(), R.string.select_image, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }


    @OnClick
    void payment_img(View view) {

        // Permission is checked on every tap; when it is not granted, this tap only requests it
        // under code 2000.
        if (ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2000);
        } else
            pickImage();

    }

    private void pickImage() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // Starting only when an activity resolves avoids ActivityNotFoundException on devices with
        // no picker; code 1000 is matched in onActivityResult.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null)
            startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        {

            // A cancelled pick or another request code leaves the previous selection in place.
            if (resultCode == Activity.RESULT_OK && requestCode == 1000) {

                Uri uri = intent.getData();
                try {
                    // If getBitmap throws, the assignment is skipped and the previously selected
                    // image stays.
                    selectedImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    payment_img.setImageBitmap(selectedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 70 keeps the upload smaller than the full bitmap.
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        // NO_WRAP gives a single line with no line breaks. Base64 grows the data by about 4/3, so
        // 3 bytes become 4 characters.
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment1, container, false);

        // Binding happens here, not in onViewCreated, and is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews must run first so adapter exists when the payment methods arrive.
        setupViews();

        loadPayments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView so they are not kept after the view is
        // destroyed.
        unbinder.unbind();
    }


    @Override
    public void onReplyReceived(MessageResponse reply) {
        // The user may have left the screen before the reply arrived.
        if (getContext() == null)
            return;

        Toast.makeText(getContext(), reply.getMessage(), Toast.LENGTH_SHORT).show();

        // Leaves this screen once the reply's message has been shown.
        getActivity().onBackPressed();

    }

    @Override
    public void onPaymentMethodsLoaded(PaymentMethodsResponse payments) {

        try {

            this.payments.clear();
            this.payments.addAll(payments.getPaymentMethods());

            adapter.notifyDataSetChanged();

            // The guard avoids get(0) on an empty list; otherwise the first method's description
            // is shown by default.
            if (!this.payments.isEmpty())
                payment_desc_txt.setText(Html.fromHtml(this.payments.get(0).getDescription()));

        }catch (Exception e){

        }
    }

    @Override
    public void onMessage(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }catch (Exception E){

        }
    }

    @Override
    public void onResult(boolean busy) {
        try {
            // Hides the pull-to-refresh spinner whichever request reported, the payment load or
            // the certificate request.
            MainActivity.showLoading(busy);
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }

}
