/*
 * Wraps a document type name, storing null as empty, and sorts it into kinds by prefix or by exact
 * name for barcodes.
 */
package capture;

import java.io.Serializable;

public final class DocumentType implements Serializable
{
	public final String type;

	public DocumentType( String type )
	{
		this.type = (type == null) ? "" : type;
	}

	@Override public String toString()
	{
		return type;
	}

	/**
	 * Matches another DocumentType by name, and also a plain String with the same text.
	 */
	@Override public boolean equals( Object rhs )
	{
		if( rhs == null )
			return false;

		if( rhs instanceof String )
			return type.equals( (String)rhs );

		if( rhs instanceof DocumentType )
			return type.equals( rhs.toString() );

		return false;
	}

	public boolean isBarcodeDocument()
	{
		return type.equals( "BARCODES" ) || type.equals( "PDF417" );
	}

	public boolean isCheck()
	{
		// ACH names count as checks and check fronts but never as check backs.
		return type.startsWith( "Check" ) || type.startsWith( "ACH" );
	}

	public boolean isCheckBack()
	{
		return type.startsWith( "CheckBack" );
	}

	public boolean isCheckFront()
	{
		return type.startsWith( "CheckFront" ) || type.startsWith( "ACH" );
	}

	public boolean isDriverLicense()
	{
		return type.startsWith( "DRIVER_LICENSE" );
	}

	public boolean isIdCardFront()
	{
		return type.startsWith( "ID_CARD_FRONT" );
	}

	public boolean isIdCardBack()
	{
		return type.startsWith( "ID_CARD_BACK" );
	}

	public boolean isPassport()
	{
		return type.startsWith( "PASSPORT" );
	}

	public boolean isMrz()
	{
		// Covers all identity-document prefixes plus TD1 and 1LINE_MRZ, so a driver license is
		// also MRZ.
		return isDriverLicense() || isIdCardFront() || isIdCardBack() || isPassport() || type.startsWith( "TD1" ) || type.startsWith( "1LINE_MRZ" );
	}
}
