/*
 * Wraps each call to the meter-reading SOAP service in a static method that fills a request
 * object, sends it through a new MetersReadingSoap instance and reduces the reply to one string
 * for the caller. The meter, reading, reset and delete methods return an empty string on success
 * and the server's text on failure. The sign-up and sign-in methods return a localized message
 * either way. Any exception becomes the localized webservice_request_failed text. The methods
 * share the DataManager singleton: the sign-up and sign-in methods store the user and set the
 * active email, and the later methods read that email into their requests, so a sign-in must
 * happen first.
 */
package com.evdarel.util;

import android.util.Log;

import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.data.UserInfo;
import com.evdarel.egypterases.R;
import com.evdarel.webservice.AddMeterV3;
import com.evdarel.webservice.AddMeterV3Response;
import com.evdarel.webservice.AddReadV3;
import com.evdarel.webservice.AddReadV3Response;
import com.evdarel.webservice.DeleteMeter;
import com.evdarel.webservice.DeleteMeterResponse;
import com.evdarel.webservice.DeleteRead;
import com.evdarel.webservice.DeleteReadResponse;
import com.evdarel.webservice.GetReadsV3;
import com.evdarel.webservice.GetReadsV3Response;
import com.evdarel.webservice.GetRegisteredMetersV3;
import com.evdarel.webservice.GetRegisteredMetersV3Response;
import com.evdarel.webservice.MetersReadingSoap;
import com.evdarel.webservice.MetersV3;
import com.evdarel.webservice.ResetPassowrd;
import com.evdarel.webservice.ResetPassowrdResponse;
import com.evdarel.webservice.SignInByEmail;
import com.evdarel.webservice.SignInByEmailResponse;
import com.evdarel.webservice.SignInByMobile;
import com.evdarel.webservice.SignInByMobileResponse;
import com.evdarel.webservice.SignUpWithNationalId;
import com.evdarel.webservice.SignUpWithNationalIdResponse;
import com.evdarel.webservice.UpdateMeterV3;
import com.evdarel.webservice.UpdateMeterV3Response;
import com.evdarel.webservice.UpdateReadV3;
import com.evdarel.webservice.UpdateReadV3Response;

public class WebServiceWrapper {
    /**
     * Taken once when the class loads; some methods below call DataManager.getInstance() directly
     * instead, and both are used to store users, meters and readings.
     */
    static DataManager mDataManager = DataManager.getInstance();

    /**
     * Signs up with email, mobile, password and national id. On success it returns the
     * SignUp_request_successed text, not an empty string, so callers must compare against that
     * resource rather than test for emptiness.
     */
    public static String SignUp(String Email,String Mobile,String Password , String nationalId){
        String signupResult = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();
            SignUpWithNationalId input =new SignUpWithNationalId();
            input.Email = Email;
            input.Mobile = Mobile;
            input.Password = Password;
            input.NationalId = nationalId;
            // The GCM registration runs inside the try, so if it throws, no request is sent and
            // the generic failure text is returned.
            input.GoogleId = Tools.registerForGoogleGCM();

            SignUpWithNationalIdResponse output = service.SignUpWithNationalId(input);
            // An empty result string means success; a null result would throw here and land in the
            // catch as a generic failure.
            if (output.SignUpWithNationalIdResult.equals("")) {//SignUpWithNationalId Success!!
                final UserInfo user = new UserInfo();
                // The server assigns the user id and private key; only this sign-up path stores a
                // private key.
                user.userId = output.UserId;
                user.privateKey = output.PrivateKey;
                user.email = Email;
                user.mobile = Mobile;
                user.password = Password;
                user.nationalID = nationalId;

                // The user is stored before being marked logged in and active, so the active email
                // set next refers to a user already in the store.
                mDataManager.addUser(user);
                DataManager.getInstance().setIsUserLoggedIn(true);
                DataManager.getInstance().setActiveUserEmail(user.email);
                signupResult = FatortyApplication.getAppContext().getResources().getString(R.string.SignUp_request_successed);
            }
            else {//SignUpWithNationalId Failed!!
                Log.d("SignUp: ", "SignUp Failed!!"+output.SignUpWithNationalIdResult);
                // Server messages are trimmed before use; a reply of only spaces, e.g. "  ", trims
                // to length 0 and is replaced by the generic failure text below.
                signupResult=output.SignUpWithNationalIdResult.trim();
                if (signupResult.length() <=0)
                {
                    signupResult=FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
                }
            }
        } catch (Exception e) {
            // Each catch in this class prints the trace, writes it to the file log through
            // Tools.fileLog and then returns the generic failure text.
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            signupResult = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return signupResult;
    }


    /**
     * Success is the boolean SignInByEmailResult being true; the return values are
     * SignUp_request_successed on success, webservice_login_failed on a refusal and
     * webservice_request_failed on an exception.
     */
    public static String SignInByMail(String Email,String Password) {
        String LoginResult = "";
        try {
            MetersReadingSoap service = new MetersReadingSoap();
            SignInByEmail input = new SignInByEmail();

            input.Email = Email;
            input.Password = Password;
            // Sends the GCM registration value, as SignUp does; SignInByMobile sends none.
            input.GoogleId = Tools.registerForGoogleGCM();

            SignInByEmailResponse output =service.SignInByEmail(input);

            // A null response is treated like a false result and yields the login-failed text
            // rather than the request-failed text.
            if (output != null) {
                if (output.SignInByEmailResult==true) {//SignInByEmail Success!!
                    final UserInfo user = new UserInfo();
                    // The email doubles as the user id here, because this response carries no
                    // server-assigned id or private key.
                    user.userId = Email;
                    user.email = Email;
                    user.password = Password;

                    mDataManager.addUser(user);
                    DataManager.getInstance().setIsUserLoggedIn(true);
                    DataManager.getInstance().setActiveUserEmail(user.email);
                    LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.SignUp_request_successed);
                } else {//SignInByEmail Failed!!
                    Log.d("SignInByMail: ", "SignInByMail Failed!!"+(output !=null ? output.SignInByEmailResult : ""));
                    LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.webservice_login_failed);
                }
            }
            else {//SignInByEmail Failed!!
                Log.d("SignInByMail: ", "SignInByMail Failed!!"+(output !=null ? output.SignInByEmailResult : ""));
                LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.webservice_login_failed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return LoginResult;
    }

    /**
     * Same flow as SignInByMail, but keyed by mobile number and without a GoogleId or null check;
     * a null response throws and becomes the generic failure text.
     */
    public static String SignInByMobile(String Mobile,String Password) {
        String LoginResult = "";
        try {
            MetersReadingSoap service = new MetersReadingSoap();
            SignInByMobile input = new SignInByMobile();

            input.Mobile = Mobile;
            input.Password = Password;

            SignInByMobileResponse output =service.SignInByMobile(input);

            if (output.SignInByMobileResult==true) {//SignInByMobile Success!!
                // Only mobile and password are set on this UserInfo, so user.email, passed to
                // setActiveUserEmail below, is whatever UserInfo holds by default for that field.
                final UserInfo user = new UserInfo();
                user.mobile = Mobile;
                user.password = Password;

                mDataManager.addUser(user);
                DataManager.getInstance().setIsUserLoggedIn(true);
                DataManager.getInstance().setActiveUserEmail(user.email);
                LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.SignUp_request_successed);
            }
            else {//SignInByMobile Failed!!
                Log.d("SignInByMail: ", "SignInByMail Failed!!"+output.SignInByMobileResult);
                LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.webservice_login_failed);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            LoginResult =FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return LoginResult;
    }

    //Get Registered Meters for the current user
    public static String getUserRegisteredMeters(String email){
        // Returns the server's result string unchanged, which is empty on success; only that case
        // writes anything locally.
        String result = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();
            GetRegisteredMetersV3 input =new GetRegisteredMetersV3();
            input.Email = email;

            GetRegisteredMetersV3Response output = service.GetRegisteredMetersV3(input);

            if (output.GetRegisteredMetersV3Result.equals(""))
            {//getUserRegisteredMeters Success!!
                // The whole AllMeters list is saved under the requesting email; input.Email is the
                // same value as the email parameter.
                mDataManager.saveMetersList(output.AllMeters, input.Email);
                result = output.GetRegisteredMetersV3Result;
            }
            else
            {//getUserRegisteredMeters Failed!!
                Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!" + output.GetRegisteredMetersV3Result);
                result = output.GetRegisteredMetersV3Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e, e.getMessage());
            result = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return result;
    }

    //Get Readings for specific meter
    public static String getMeterReadings(int meterId){
        // Fetches all readings of one meter and replaces the stored ones on success; the result
        // string is returned as the server sent it.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();
            GetReadsV3 input =new GetReadsV3();
            input.MeterId = meterId;

            GetReadsV3Response output =service.GetReadsV3(input);

            if (output.GetReadsV3Result.equals(""))
            {//getMeterReadings Success!!
                // Stored readings for this meter are deleted before the server's list is saved, so
                // the local set is replaced instead of added to; on failure the stored readings
                // stay untouched.
                mDataManager.deleteMeterReadings(meterId);
                mDataManager.saveReadingsList(output.Reads);
                output_str=output.GetReadsV3Result;
            }
            else
            {//getMeterReadings Failed!!
                Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!"+output.GetReadsV3Result);
                output_str=output.GetReadsV3Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Add New Meter
    public static String AddMeter(MeterInfo meter){
        // Registers a meter for the active user and, on success, stores it locally with the values
        // the server assigned.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            AddMeterV3 input =new AddMeterV3();
            // The company is sent as the id Tools.getCompanyId derives from the meter's
            // distributionCompany, not as the name itself.
            input.company = Tools.getCompanyId(meter.distributionCompany);
            input.Email = mDataManager.getActiveUserEmail();
            input.Name = meter.meterTage;
            input.PaymentNo = meter.PaymentNo;
            input.BillNum = meter.BillNum;

            AddMeterV3Response output =service.AddMeterV3(input);

            if (output.AddMeterV3Result.equals(""))
            {//AddMeter Success!!
                //Add the new meter to the Database
                MetersV3 soap_meter = new MetersV3();
                soap_meter.PaymentNo = meter.PaymentNo;
                soap_meter.company = Tools.getCompanyId(meter.distributionCompany);
                soap_meter.MeterName = meter.meterTage;
                soap_meter.BillNum = meter.BillNum;
                soap_meter.MeterId = output.meterId;
                soap_meter.EndDay = output.EndDay;
                soap_meter.StartDay = output.StartDay;
                // CustomerNo is filled from the response's MeterName field, while MeterName above
                // holds the caller's meterTage.
                soap_meter.CustomerNo = output.MeterName;

                mDataManager.addMeter(soap_meter, input.Email);

                output_str=output.AddMeterV3Result;
            }
            else
            {//AddMeter Failed!!
                Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!"+output.AddMeterV3Result);
                output_str=output.AddMeterV3Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Update Meter
    public static String UpdateMeter(MeterInfo meter){
        // Same request and storage shape as AddMeter, except that the meter id comes from the
        // caller's MeterInfo instead of the response.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            UpdateMeterV3 input =new UpdateMeterV3();
            input.meterId = meter.meterId;
            input.company = Tools.getCompanyId(meter.distributionCompany);
            input.Email = mDataManager.getActiveUserEmail();
            input.Name = meter.meterTage;
            input.PaymentNo = meter.PaymentNo;
            input.BillNum = meter.BillNum;

            UpdateMeterV3Response output =service.UpdateMeterV3(input);

            if (output.UpdateMeterV3Result.equals(""))
            {//UpdateMeter Success!!
                //Store the updated meter in the Database
                MetersV3 soap_meter = new MetersV3();
                soap_meter.PaymentNo = meter.PaymentNo;
                soap_meter.BillNum = meter.BillNum;
                soap_meter.company = Tools.getCompanyId(meter.distributionCompany);
                soap_meter.MeterName = meter.meterTage;
                soap_meter.MeterId = meter.meterId;
                soap_meter.EndDay = output.EndDay;
                soap_meter.StartDay = output.StartDay;
                soap_meter.CustomerNo = output.MeterName;

                // The updated record goes through addMeter, the same call used for a new meter,
                // keyed by the active email.
                mDataManager.addMeter(soap_meter, input.Email);

                output_str=output.UpdateMeterV3Result;
            }
            else
            {//UpdateMeter Failed!!
                Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!"+output.UpdateMeterV3Result);
                output_str=output.UpdateMeterV3Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Update meter reading
    public static String UpdateReads(MeterReadingInfo oldRead, int new_readingValue, boolean isConfirmed){
        // Changes one reading on the server. The reading is identified by meter id, the month from
        // Tools.getReadingDateMonth and its old value, and the request carries the new value plus
        // the isConfirmed flag. Nothing is written to DataManager here.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            UpdateReadV3 input =new UpdateReadV3();
            input.Email = DataManager.getInstance().getActiveUserEmail();
            input.Month = Tools.getReadingDateMonth(oldRead);
            input.MeterId = oldRead.meeterId;
            input.OldReadValue = oldRead.readingNumber;
            input.NewReadValue = new_readingValue;
            input.ImgaeURL = oldRead.ImageUrl;
            input.isConfirmed = isConfirmed;

            UpdateReadV3Response output =service.UpdateReadV3(input);

            if (output.UpdateReadV3Result.equals(""))
            {//UpdateReads Success!!
                // The above-average error code is checked in both branches, so it yields
                // Constants.RequestConfirmation whether or not the result text is empty. For
                // example, ErrorCode equal to Add_Reading_Above_Average with result "" still
                // returns RequestConfirmation, not "".
                if (output.ErrorCode == Constants.Add_Reading_Above_Average) {
                    output_str = Constants.RequestConfirmation;
                } else {
                    output_str = output.UpdateReadV3Result;
                }

            }
            else
            {//UpdateReads Failed!!
                if (output.ErrorCode == Constants.Add_Reading_Above_Average) {
                    output_str = Constants.RequestConfirmation;
                } else {
                    // Any other error code passes the server's failure text through unchanged,
                    // without the trimming or blank fallback used in SignUp.
                    Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!" + output.UpdateReadV3Result);
                    output_str=output.UpdateReadV3Result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Add meter new reading
    public static String AddMeterReading(MeterReadingInfo reading , boolean isConfirmed){
        // Adds a reading for the meter in reading.meeterId under the active email. It follows the
        // same result rules as UpdateReads: "" on success, RequestConfirmation for the
        // above-average code, server text otherwise. No local store is changed.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            AddReadV3 input =new AddReadV3();
            input.Email = mDataManager.getActiveUserEmail();
            input.MeterId = reading.meeterId;
            input.ReadValue = reading.readingNumber;
            // isConfirmed is passed through as given; the code here never sets it itself.
            input.isConfirmed = isConfirmed;
            input.ImgaeURL = reading.ImageUrl;

            AddReadV3Response output =service.AddReadV3(input);

            if (output.AddReadV3Result.equals(""))
            {//AddMeterReading Success!!
                if (output.ErrorCode == Constants.Add_Reading_Above_Average) {
                    output_str = Constants.RequestConfirmation;
                } else {
                    output_str = output.AddReadV3Result;
                }
            }
            else
            {//AddMeterReading Failed!!
                // A non-empty result does not override the above-average check; the confirmation
                // marker wins over the server's text.
                if (output.ErrorCode == Constants.Add_Reading_Above_Average) {
                    output_str = Constants.RequestConfirmation;
                } else {
                    Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!" + output.AddReadV3Result);
                    output_str=output.AddReadV3Result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    public static String ResetPassword(String email){
        // Asks the server to reset the password for an email and returns its result string as is,
        // empty on success. It needs no active user and touches no local state.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            ResetPassowrd input =new ResetPassowrd();
            input.Email = email;

            ResetPassowrdResponse output =service.ResetPassowrd(input);

            if (output.ResetPassowrdResult.equals(""))
            {//ResetPassword Success!!
                output_str=output.ResetPassowrdResult;
            }
            else
            {//ResetPassword Failed!!
                Log.d("getUserRegisteredMeters: ", "getUserRegisteredMeters Failed!!"+output.ResetPassowrdResult);
                output_str=output.ResetPassowrdResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Delete meter with its readings
    public static String DeleteMeterWithId(int meter_id){
        // Deletes a meter for the active user on the server. The server's reply is mapped to an
        // empty string on success, so callers see the same convention as the other meter methods.
        // No local meter or reading is removed here.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            DeleteMeter input =new DeleteMeter();
            input.Email = mDataManager.getActiveUserEmail();
            input.meterId = meter_id;

            DeleteMeterResponse output =service.DeleteMeter(input);

            //Compare the response for meter delete with the localized success message
            String meterDeleteSuccessStr = FatortyApplication.getAppContext().getResources().getString(R.string.deleteMeters_request_successed);
            if (output.DeleteMeterResult.equals(meterDeleteSuccessStr))
            {//DeleteMeterWithId Success!!
                // The matched success text is not passed on; the empty string is what callers test
                // for.
                output_str = "";
            }
            else
            {//DeleteMeterWithId Failed!!
                Log.d("DeleteMeterWithId: ", "DeleteMeterWithId Failed!!"+output.DeleteMeterResult);
                output_str=output.DeleteMeterResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }

    //Delete specific reading from meter
    public static String DeleteReadWithMeterId(int meter_id, int reading_value){
        // Removes one reading, identified by meter id and reading value rather than by a reading
        // id, for the active user.
        String output_str = "";

        try {
            MetersReadingSoap service =new MetersReadingSoap();

            DeleteRead input =new DeleteRead();
            input.Email = mDataManager.getActiveUserEmail();
            input.MeterId = meter_id;
            input.ReadValue = reading_value;

            DeleteReadResponse output =service.DeleteRead(input);

            //Compare the response for reading delete with the localized success message
            String deletReadingResultSuccessStr = FatortyApplication.getAppContext().getResources().getString(R.string.deleteReading_request_successed);
            if (output.DeleteReadResult.equals(deletReadingResultSuccessStr))
            {//DeleteReadWithMeterId Success!!
                output_str = "";
            }
            else
            {//DeleteReadWithMeterId Failed!!
                Log.d("DeleteMeterWithId: ", "DeleteMeterWithId Failed!!"+output.DeleteReadResult);
                output_str=output.DeleteReadResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Tools.fileLog(e,e.getMessage());
            output_str = FatortyApplication.getAppContext().getResources().getString(R.string.webservice_request_failed);
        }
        return output_str;
    }
}
