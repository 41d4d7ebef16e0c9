/*
 * Maps the "result" reply to a product-subscription change: a status attribute plus an optional
 * device number and error details. isStatusOK and hasError test the status.
 */
package dravafen.de.mmapplogic.backend.remote.xml.gcm;

import dravafen.de.mmapplogic.backend.remote.XMLDataObject;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * No strict=false here, so unlike GetProductsResponseXMLObject, an unmapped element or attribute
 * in the reply makes Simple XML fail the parse.
 */
@Root(name = "result")
public class SetProductsResponseXMLObject implements XMLDataObject {

	private static final String STATUS_OK = "ok";
	private static final String STATUS_ERROR = "error";

	@Attribute(name = "status")
	private String iStatus;

	@Element(name = "deviceNo", required = false)
	private String iDeviceNo;

	@Element(name = "errorCode", required = false)
	private String iErrorCode;

	@Element(name = "errorMessage", required = false)
	private String iErrorMessage;

	@Element(name = "exceptionText", required = false)
	private String iExceptionText;

	public String getStatus() {
		return iStatus;
	}

	public String getDeviceNo() {
		return iDeviceNo;
	}

	public String getErrorCode() {
		return iErrorCode;
	}

	public String getErrorMessage() {
		return iErrorMessage;
	}

	public String getExceptionText() {
		return iExceptionText;
	}

	/**
	 * Both checks return false when the status is neither "ok" nor "error". The optional error
	 * fields are null whenever their elements are absent.
	 */
	public boolean isStatusOK() {
		return iStatus != null && iStatus.equals(STATUS_OK);
	}

	public boolean hasError(){
		return iStatus != null && iStatus.equals(STATUS_ERROR);
	}
}
