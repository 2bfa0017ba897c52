/*
 * Client for the meter-reading SOAP service. Every public call follows the same steps. It builds a
 * fresh envelope from the current IsDotNet, Headers and Marshals settings, and sets the request
 * object's GetSoapParams as the outgoing body. It then registers the expected response class so
 * the reply decodes into it. Finally, Transport posts to Address with the request's SOAP action
 * and the result is cast to that response type. The envelope and transport are created per call,
 * so changes to the public fields take effect on the next call. No other state is kept between
 * calls.
 */
package com.evdarel.webservice;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public final class MetersReadingSoap 
{
	/**
	 * Copied into each new envelope's dotNet flag, which selects .NET-style encoding of the
	 * request.
	 */
	public boolean IsDotNet = true;

	// The system property meterservice.address points the client at another server.
	public String Address = System.getProperty("meterservice.address", "https://www.meterservice.example/MetersReading.asmx");
	
	// dumps of requests carry credentials, so they stay off unless asked for
	public boolean Debug = false;
	
	/**
	 * Set as the outgoing header elements on every envelope; whatever array is here at call time
	 * is sent.
	 */
	public Element[] Headers;
	
	/**
	 * Each marshal is registered on every new envelope; MarshalBase64 lets base64 binary values
	 * map to byte arrays.
	 */
	public Marshal[] Marshals = { new MarshalBase64() };

	private SoapSerializationEnvelope newEnvelope(){
		// 110 is ksoap2's value for SOAP 1.1 (SoapEnvelope.VER11).
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);//create SoapSerializationEnvelope
		envelope.dotNet = IsDotNet;//define request is .NET style
		envelope.headerOut = Headers;
		
		//register marshals
		for (Marshal marshal : Marshals) {
			// Registration happens per envelope, so a marshal added to the array later applies
			// only to envelopes built after that.
			marshal.register(envelope);
		}
		
		return envelope;
	}

	/**
	 * Sends the envelope and returns its decoded body. Any failure from the call propagates
	 * unchanged to the public method's caller.
	 */
	private Object Transport(String method, SoapSerializationEnvelope envelope) throws Exception {
    	// The second argument is the connection timeout in milliseconds, so 30000 allows 30
    	// seconds.
    	HttpTransportSE transport = new HttpTransportSE(Address, 30000);
    	transport.debug = Debug;
    	
    	try{
    		transport.call(method, envelope);
    	}catch (Exception ex){
    		throw ex;
    	}finally{
    		// This runs in finally, so with Debug on the dumps are printed whether the call
    		// succeeds or throws.
    		if(transport.debug){
    			System.err.println(transport.requestDump);
    			System.err.println(transport.responseDump);
    		}
    	}
    	
    	// bodyIn holds the reply body as decoded using the mappings registered before the call.
    	return envelope.bodyIn;
    }
    
   /**
    * Every public method follows this pattern: envelope, outgoing params, response mapping,
    * transport, then cast.
    */
   public SignUpResponse SignUp(SignUp method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        // The response class must be registered before Transport, because the reply is decoded
        // during transport.call. Without the mapping the body would not decode into SignUpResponse
        // and the cast would fail.
        new SignUpResponse().register(envelope);

        // If the decoded body is not a SignUpResponse, the cast throws ClassCastException to the
        // caller.
        return (SignUpResponse)Transport(method.GetSoapAction(), envelope);
  }
  
   public SignUpWithNationalIdResponse SignUpWithNationalId(SignUpWithNationalId method) throws Exception
  {
    SoapSerializationEnvelope envelope = newEnvelope();

    envelope.setOutputSoapObject(method.GetSoapParams());

    new SignUpWithNationalIdResponse().register(envelope);

    return (SignUpWithNationalIdResponse) Transport(method.GetSoapAction(), envelope);
  }

   public ResetPassowrdResponse ResetPassowrd(ResetPassowrd method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new ResetPassowrdResponse().register(envelope);

        return (ResetPassowrdResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public SignInByEmailResponse SignInByEmail(SignInByEmail method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new SignInByEmailResponse().register(envelope);

        return (SignInByEmailResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public SignInByMobileResponse SignInByMobile(SignInByMobile method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new SignInByMobileResponse().register(envelope);

        return (SignInByMobileResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public UpdateMeterResponse UpdateMeter(UpdateMeter method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        // register on a throwaway instance adds the mapping to this envelope only; the instance
        // itself is discarded.
        new UpdateMeterResponse().register(envelope);
        
        return (UpdateMeterResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public AddMeterResponse AddMeter(AddMeter method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new AddMeterResponse().register(envelope);

        return (AddMeterResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public AddMeterV2Response AddMeterV2(AddMeterV2 method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new AddMeterV2Response().register(envelope);

        return (AddMeterV2Response)Transport(method.GetSoapAction(), envelope);
  }
	
   public AddMeterV3Response AddMeterV3(AddMeterV3 method) throws Exception
  {
    SoapSerializationEnvelope envelope = newEnvelope();

    envelope.setOutputSoapObject(method.GetSoapParams());

    new AddMeterV3Response().register(envelope);

    return (AddMeterV3Response) Transport(method.GetSoapAction(), envelope);
  }

   public UpdateMeterV2Response UpdateMeterV2(UpdateMeterV2 method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new UpdateMeterV2Response().register(envelope);
        
        return (UpdateMeterV2Response)Transport(method.GetSoapAction(), envelope);
  }
	
   public UpdateMeterV3Response UpdateMeterV3(UpdateMeterV3 method) throws Exception
  {
    SoapSerializationEnvelope envelope = newEnvelope();

    envelope.setOutputSoapObject(method.GetSoapParams());

    new UpdateMeterV3Response().register(envelope);

    return (UpdateMeterV3Response) Transport(method.GetSoapAction(), envelope);
  }

   public DeleteMeterResponse DeleteMeter(DeleteMeter method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new DeleteMeterResponse().register(envelope);

        return (DeleteMeterResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   /**
    * Registering GetRegisteredMetersResponse also registers ArrayOfMeters, so the returned list
    * comes back typed.
    */
   public GetRegisteredMetersResponse GetRegisteredMeters(GetRegisteredMeters method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new GetRegisteredMetersResponse().register(envelope);

        return (GetRegisteredMetersResponse)Transport(method.GetSoapAction(), envelope);
  }
	
	/**
	 * Same sequence as the other calls, but the V3 response class registers ArrayOfMetersV3 for
	 * the meter list.
	 */
	public GetRegisteredMetersV3Response GetRegisteredMetersV3(GetRegisteredMetersV3 method) throws Exception {
		  SoapSerializationEnvelope envelope = newEnvelope();
		  
		  envelope.setOutputSoapObject(method.GetSoapParams());

		  new GetRegisteredMetersV3Response().register(envelope);

		  return (GetRegisteredMetersV3Response) Transport(method.GetSoapAction(), envelope);
	}
	
   public AddReadResponse AddRead(AddRead method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new AddReadResponse().register(envelope);

        return (AddReadResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public UpdateReadResponse UpdateRead(UpdateRead method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new UpdateReadResponse().register(envelope);
        
        return (UpdateReadResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   public UpdateReadV3Response UpdateReadV3(UpdateReadV3 method) throws Exception
  {
    SoapSerializationEnvelope envelope = newEnvelope();

    envelope.setOutputSoapObject(method.GetSoapParams());

    new UpdateReadV3Response().register(envelope);

    return (UpdateReadV3Response) Transport(method.GetSoapAction(), envelope);
  }

   public AddReadV2Response AddReadV2(AddReadV2 method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new AddReadV2Response().register(envelope);

        return (AddReadV2Response)Transport(method.GetSoapAction(), envelope);
  }
	
   public AddReadV3Response AddReadV3(AddReadV3 method) throws Exception
  {
    SoapSerializationEnvelope envelope = newEnvelope();

    envelope.setOutputSoapObject(method.GetSoapParams());

    new AddReadV3Response().register(envelope);

    return (AddReadV3Response) Transport(method.GetSoapAction(), envelope);
  }

   public UpdateReadV2Response UpdateReadV2(UpdateReadV2 method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new UpdateReadV2Response().register(envelope);
        
        return (UpdateReadV2Response)Transport(method.GetSoapAction(), envelope);
  }
	
   public DeleteReadResponse DeleteRead(DeleteRead method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new DeleteReadResponse().register(envelope);
        
        return (DeleteReadResponse)Transport(method.GetSoapAction(), envelope);
  }
	
   /**
    * The reads list is decoded as ArrayOfReads, because GetReadsResponse registers it along with
    * itself.
    */
   public GetReadsResponse GetReads(GetReads method) throws Exception
	{
        SoapSerializationEnvelope envelope = newEnvelope();
        
        envelope.setOutputSoapObject(method.GetSoapParams());
        
        new GetReadsResponse().register(envelope);

        return (GetReadsResponse)Transport(method.GetSoapAction(), envelope);
  }
	
	/**
	 * Same steps as GetReads, but the request carries only MeterId and the reply list is an
	 * ArrayOfReadsV3.
	 */
	public GetReadsV3Response GetReadsV3(GetReadsV3 method) throws Exception {
		  SoapSerializationEnvelope envelope = newEnvelope();
		  
		  envelope.setOutputSoapObject(method.GetSoapParams());

		  new GetReadsV3Response().register(envelope);

		  return (GetReadsV3Response) Transport(method.GetSoapAction(), envelope);
	}
}
