/*
 * Shows a list of scheduled classes as cards and turns each card's action value into one button:
 * open the registration screen, open the waiting-list screen, open the service purchase fragment,
 * or ask for confirmation and send an unregister request. Requests go through SoapData with this
 * adapter as listener. The code passed in (19725 for the register action call, 19729 for
 * waiting-list validation) comes back in onSoapResponse, which hands it with the reply to a
 * Handler that parses it on the handler's thread. The request methods read class data from shared
 * fields that onBindViewHolder and the dialog handlers fill just before each call, so the last row
 * written wins. A finished unregister reloads RegisterForClassFragment's list through that
 * fragment's static members.
 */
package com.ralnetix.fitness.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetix.fitness.R;
import com.ralnetix.fitness.activities.ClassesActivityNew;
import com.ralnetix.fitness.activities.JoinWaitingActivityNew;
import com.ralnetix.fitness.fragments.PurchaseServiceFragment;
import com.ralnetix.fitness.fragments.RegisterForClassFragment;
import com.ralnetix.fitness.https.Constants;
import com.ralnetix.fitness.https.SoapData;
import com.ralnetix.fitness.https.SoapListener;
import com.ralnetix.fitness.model.TblClasses;
import com.ralnetix.fitness.utils.Utils;
import com.ralnetix.fitness.utils.UtilsNew;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RegisterForClassAdapter extends
        RecyclerView.Adapter<RegisterForClassAdapter.MyViewHolder> implements
        SoapListener {
    /**
     * Kept by reference; getItemCount, every bind and every click listener read this same list.
     */
    public List<TblClasses> mList;
    /**
     * Read from preferences again on each bind and sent only with the waiting-list validation
     * request.
     */
    String AccessCode;
    FragmentActivity activity;
    /**
     * isDOne and Message keep the last values parsed by the handler; Message is also the text of
     * the toast shown after an unregister reply.
     */
    String isDOne;
    String Message;
    /**
     * Last reply seen, set both in onSoapResponse and in handleMessage.
     */
    SoapObject soapResponse;
    private Context mContext;
    private LinearLayout card_view;
    /**
     * Schdate, Schtime, InstructorId, ClassId and RegisterID are the inputs that sendAction and
     * validateJoinWaitingList read; they belong to no row of their own, so each caller fills them
     * right before starting a request.
     */
    private String Schdate;
    private String Schtime;
    private String InstructorId;
    /**
     * Holds the current row's action value while binding; it picks both the button label and the
     * click behaviour.
     */
    private String Register;
    private String RegisterPosition;
    private String Description;
    private String ClassId;
    private String RegisterID;

    public RegisterForClassAdapter(Context mContext, List<TblClasses> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_register_for_class, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Description and ClassId are shared fields; ClassId gets the display id here and is
        // replaced by the raw class id before any request.
        TblClasses model = mList.get(position);
        Description = mList.get(position).getDescription();
        ClassId = mList.get(position).getClassIdDisplay();
        holder.classid.setText(model.getClassIdDisplay());
        holder.short_des.setText(Description);
        // With display times 9:00 and 10:00 and a length of 60 the line reads "9:00 - 10:00 (60
        // Min)".
        holder.time.setText(model.getScheduledTimeDisplay() + " - " + model.getScheduledEndTimeDisplay() + " (" + model.getLength() + " Min)");
        holder.capacity.setText(model.getActionTextData());
        holder.instructer_id.setText(model.getInstructorId());

        AccessCode = UtilsNew.getPreferenceString(mContext, "AccessCode", "");
        // All comparisons ignore case, so "REGISTER" and "register" behave alike. Any value other
        // than join_waiting_list, Buy_A_Service, NODATA or register is labelled UNREGISTER.
        Register = model.getActionLinkData();
        if (Register.equalsIgnoreCase("join_waiting_list")) {
            holder.register.setVisibility(View.VISIBLE);
            holder.register.setText("JOIN WAITING LIST");
        } else if (Register.equalsIgnoreCase("Buy_A_Service")) {
            holder.register.setVisibility(View.VISIBLE);
            holder.register.setText("BUY A SERVICE");
        } else if (Register.equalsIgnoreCase("NODATA")) {
            holder.register.setVisibility(View.GONE);

        } else {
            holder.register.setVisibility(View.VISIBLE);
            if (Register.equalsIgnoreCase("register")) {
                holder.register.setVisibility(View.VISIBLE);
                holder.register.setText("REGISTER");
            } else {
                holder.register.setVisibility(View.VISIBLE);
                holder.register.setText("UNREGISTER");
            }
        }


        // The listener is chosen by a second chain that mirrors the label chain; both treat every
        // unmatched value as an unregister, so label and behaviour match.
        if (Register.equalsIgnoreCase("register")) {
            // The listener keeps the position from bind time and passes that row object to the
            // activity as the "model_value" extra, which needs TblClasses to be Serializable or
            // Parcelable.
            holder.register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ClassesActivityNew.class);
                    intent.putExtra("model_value", mList.get(position));
                    mContext.startActivity(intent);
                }
            });
        } else if (Register.equalsIgnoreCase("unregister")) {
            holder.register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing is sent until the user picks Yes; No only cancels the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("You are about to unregister for this class. Are you sure?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The row's fields are copied into the shared fields just
                                    // before the request, since sendAction reads them from there.
                                    Schdate = mList.get(position).getScheduledDate();
                                    Schtime = mList.get(position).getScheduledTime();
                                    ClassId = mList.get(position).getClassId();
                                    InstructorId = mList.get(position).getInstructorId();
                                    // RegisterID takes the same action value that chose this
                                    // branch, and sendAction sends it as the Action parameter.
                                    RegisterID = mList.get(position).getActionLinkData();
                                    // The list reloads once the unregister has answered (19725).
                                    sendAction();


                                }
                            });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();


                }
            });
        } else if (Register.equalsIgnoreCase("join_waiting_list")) {

            // This branch fills the shared fields and starts a validation request while binding,
            // so a request goes out each time such a row is bound or rebound, before any click.
            Schdate = mList.get(position).getScheduledDate();
            Schtime = mList.get(position).getScheduledTime();
            ClassId = mList.get(position).getClassId();
            InstructorId = mList.get(position).getInstructorId();
            RegisterID = mList.get(position).getActionLinkData();
            validateJoinWaitingList();
            // The click itself only opens the waiting-list screen with the row object.
            holder.register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, JoinWaitingActivityNew.class);
                    intent.putExtra("model_value", mList.get(position));
                    mContext.startActivity(intent);
                }
            });

        } else if (Register.equalsIgnoreCase("Buy_A_Service")) {
            holder.register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PurchaseServiceFragment in the activity stored by the view holder; the
                    // row's data is not passed.
                    switchFragmentMain(new PurchaseServiceFragment(), true);
                }
            });
        } else if (Register.equalsIgnoreCase("NODATA")) {
            holder.register.setVisibility(View.GONE);
        } else {
            // Every unmatched action value gets the same confirm-and-unregister dialog as
            // "unregister", and its raw value is sent as the Action.
            holder.register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("You are about to unregister for this class. Are you sure?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Schdate = mList.get(position).getScheduledDate();
                                    Schtime = mList.get(position).getScheduledTime();
                                    ClassId = mList.get(position).getClassId();
                                    InstructorId = mList.get(position).getInstructorId();
                                    RegisterID = mList.get(position).getActionLinkData();
                                    sendAction();


                                }
                            });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert11 = builder.create();
                    alert11.show();


                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void validateJoinWaitingList() {
        // The server address is the stored "url" preference followed by Constants.BASE_URL.
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        String METHOD_NAME = "ValidateJoinMailMemberAddSchedule";
        String NAMESPACE = "http://www.classbooking.example/";
        String SOAP_ACTION = "http://www.classbooking.example/ValidateJoinMailMemberAddSchedule";
        String UserId = UtilsNew.getPreferenceString(mContext, "UserId", "");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        request.addProperty("UserId", UserId);
        // Date, InstructorId and ScheduledTime come from the shared fields set just before this
        // call in onBindViewHolder.
        request.addProperty("Date", Schdate);
        request.addProperty("InstructorId", InstructorId);
        request.addProperty("ScheduledTime", Schtime);
        request.addProperty("AccessCode", AccessCode);

        // 19729 returns as msg.what and selects the validation branch of the handler.
        SoapData soapData = new SoapData(SOAP_ACTION, METHOD_NAME, NAMESPACE, url, request, this, 19729);
        soapData.start();
        // Prints soapResponse as it stands when the request starts, which is an earlier stored
        // reply or null, not this request's answer.
        System.out.println("PRINT INE: " + soapData + "::" + request + "::" + soapResponse);
    }

    private void sendAction() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        // The METHOD_NAME ends with a space and becomes the SOAP element name, while SOAP_ACTION
        // has no space. sendUwlAction uses the same value.
        String METHOD_NAME = "ActionRegisterClassesMemberAddSchedule ";
        String NAMESPACE = "http://www.classbooking.example/";
        String SOAP_ACTION = "http://www.classbooking.example/ActionRegisterClassesMemberAddSchedule";
        String UserId = UtilsNew.getPreferenceString(mContext, "UserId", "");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Carries the row's action value, copied into RegisterID by the dialog's Yes handler.
        request.addProperty("Action", RegisterID);
        request.addProperty("InstructorId", InstructorId);
        request.addProperty("UserId", UserId);
        request.addProperty("Date", Schdate);
        request.addProperty("ScheduledTime", Schtime);
        request.addProperty("ClassId", ClassId);
        // 19725 routes the reply to the branch that shows its message and reloads the class list.
        SoapData soapData = new SoapData(SOAP_ACTION, METHOD_NAME, NAMESPACE, url, request, this, 19725);
        soapData.start();
    }


    /**
     * Same as sendAction but with the fixed action "uwl". Nothing shown calls it.
     */
    private void sendUwlAction() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        String METHOD_NAME = "ActionRegisterClassesMemberAddSchedule ";
        String NAMESPACE = "http://www.classbooking.example/";
        String SOAP_ACTION = "http://www.classbooking.example/ActionRegisterClassesMemberAddSchedule";
        String UserId = UtilsNew.getPreferenceString(mContext, "UserId", "");

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // Sends the fixed action "uwl" in place of RegisterID; the other inputs still come from
        // the shared fields.
        request.addProperty("Action", "uwl");
        request.addProperty("InstructorId", InstructorId);
        request.addProperty("UserId", UserId);
        request.addProperty("Date", Schdate);
        request.addProperty("ScheduledTime", Schtime);
        request.addProperty("ClassId", ClassId);

        // Uses code 19725, so its reply is handled the same way as an unregister reply.
        SoapData soapData = new SoapData(SOAP_ACTION, METHOD_NAME, NAMESPACE, url, request, this, 19725);
        soapData.start();
    }


    /**
     * Built with no Looper argument, so it uses the Looper of the thread that creates the adapter.
     * Each message carries its own response, so a second one arriving first can't replace it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            soapResponse = (SoapObject) msg.obj;
            switch (msg.what) {
                case 19725:
                    // The reply is walked as diffgram, then DocumentElement, then the result
                    // table, casting each level to SoapObject; a reply without that nesting stops
                    // here before the toast.
                    SoapObject objDS = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + objDS.toString());
                    SoapObject objnewDataSet = (SoapObject) objDS.getProperty("DocumentElement");
                    Log.e("message", "" + objnewDataSet.toString());
                    SoapObject tblUnRegister = (SoapObject) objnewDataSet.getProperty("tblUnRegisterClassesMemberAddSchedule");
                    Log.e("message", "" + tblUnRegister.toString());
                    // The table's Message text is stored in the shared field and shown as a toast.
                    Message = tblUnRegister.getPropertyAsString("Message");
                    UtilsNew.showToast(mContext, Message);
                    // The fragment's static adapter is notified first, then its static list is
                    // cleared and loadClasses is asked to fetch the classes again.
                    RegisterForClassFragment.mAdapter.notifyDataSetChanged();
                    RegisterForClassFragment.mList.clear();
                    RegisterForClassFragment.loadClasses();
                    break;
                case 19729:
                    SoapObject objDS1 = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + objDS1.toString());
                    SoapObject objnewDataSet1 = (SoapObject) objDS1.getProperty("DocumentElement");
                    Log.e("message", "" + objnewDataSet1.toString());
                    // Validation results come from the tblValidateAddSchedule table.
                    SoapObject tblValidate = (SoapObject) objnewDataSet1.getProperty("tblValidateAddSchedule");
                    Log.e("message", "" + tblValidate.toString());
                    // This branch only stores errorMessage and isDone; it shows nothing to the
                    // user.
                    Message = tblValidate.getPropertyAsString("errorMessage");
                    isDOne = tblValidate.getPropertyAsString("isDone");
                    break;
            }
        }
    };

    @Override
    public void onSoapResponse(final SoapObject soapResponse, int what) {
        Log.e("SoapResponse", "SoapResponse" + soapResponse);
        // The response goes with the code in the message, and the handler reads it from there.
        this.soapResponse = soapResponse;
        // obtainMessage puts the request code in what and the reply in obj; sendToTarget queues it
        // on the handler's Looper.
        handler.obtainMessage(what, soapResponse).sendToTarget();
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the exact text "No data found" becomes a toast; any other error opens an
                // alert dialog. Both are posted through the handler so they run on its thread.
                if (error.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + error);
                } else {
                    Utils.getAlertDialog(mContext, "" + error, new Handler()).show();
                }
            }
        });
    }

    /**
     * Runs the runnable on the thread of the handler, the main one, where the adapter was made.
     */
    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }


    /**
     * An inner class so its constructor can write the adapter's card_view and activity fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView classid;
        public TextView short_des;
        public TextView capacity;
        public TextView time;
        public TextView instructer_id;
        public TextView register;
        public CircleImageView image;


        public MyViewHolder(View view) {
            super(view);

            classid = (TextView) view.findViewById(R.id.classid);
            short_des = (TextView) view.findViewById(R.id.class_des);
            capacity = (TextView) view.findViewById(R.id.capacity);
            time = (TextView) view.findViewById(R.id.time_class);
            instructer_id = (TextView) view.findViewById(R.id.instructer_id);
            register = (TextView) view.findViewById(R.id.register);
            // card_view and activity are adapter fields, so each new holder overwrites them;
            // switchFragmentMain uses activity, and the cast needs the row's context to be a
            // FragmentActivity.
            card_view = (LinearLayout) view.findViewById(R.id.card_view);
            activity = (FragmentActivity) view.getContext();


        }
    }

    /**
     * Shows a fragment of the given class, reusing one already on the back stack or added, else
     * adding the new instance.
     */
    private void switchFragmentMain(Fragment fragment, boolean animate) {
        String backStackName = fragment.getClass().getName();
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();

        // With flags 0 this pops the entries above the one named with the class name and returns
        // true if that entry was found; the entry itself stays.
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(backStackName, 0);

        // Also skips adding when a fragment with this tag is already added but was not reached by
        // the pop.
        boolean nextFragment = fragmentManager.findFragmentByTag(backStackName) != null
                ? fragmentManager.findFragmentByTag(backStackName).isAdded() : false;
        if (!fragmentPopped && !nextFragment) { //fragment not in back stack, create it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The four animations are enter, exit, pop enter and pop exit, so going back slides
            // the other way.
            if (animate) {
                transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
            // The class name serves as both the tag and the back-stack name, which is what the pop
            // and the lookup above rely on.
            transaction.add(R.id.frame_container, fragment, backStackName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(backStackName).commit();
        }
    }
}
