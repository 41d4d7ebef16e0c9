/*
 * Login screen that picks a state-specific logo and can remember the entered e-mail and password.
 * checkBoxClicked writes the remember flag as "true" or the not-exist marker. onCreate refills the
 * inputs when the flag is present, and onPause saves them while it is "true". The password always
 * goes through the encrypted property accessors.
 */
package de.dravafen.lottoapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import de.dravafen.lottoapp.rlp.R;
import de.dravafen.lottoapp.utils.BaseUtils;
import de.dravafen.lottoapp.utils.Log;
import de.dravafen.lottoapp.utils.PropertyManager;

public class LoginActivity extends Activity
{
    private static String TAG = "LoginActivity";

    private CheckBox iCheckBox;
    private EditText iEMailInput;
    private EditText iPwInput;
    private PropertyManager iPropManager;

    @Override
    public void onCreate( Bundle pSavedInstanceState )
    {
        super.onCreate( pSavedInstanceState );

        setContentView( R.layout.activity_login );

        // hide ActionBar
        getActionBar().hide();

        // set Lottologo
        ImageView tLogo = (ImageView) findViewById( R.id.lottoLogo );
        String tLottoLogo = "lotto_logo";
        // The drawable name is built from the state id, so id 7 gives lotto_logo_gbn_7. Ids
        // outside 1 to 16 keep the layout's own logo. A non-numeric id is logged and does the
        // same.
        String tGBN = PropertyManager.getInstance( null ).getProperty( "internal/appdata", "user.federalstate.id" );
        try
        {
            Integer tGBNId = Integer.parseInt( tGBN );
            if ( tGBNId > 0 && tGBNId <= 16 )
            {
                tLottoLogo += "_gbn_" + tGBN;
                tLogo.setImageResource( BaseUtils.getResourceId( tLottoLogo, R.drawable.class ) );
            }
        }
        catch ( NumberFormatException e )
        {
            Log.e( TAG, "No valid gbn id.", e );
        }

        // get view elements
        iCheckBox = (CheckBox) findViewById( R.id.saveData );
        iEMailInput = (EditText) findViewById( R.id.emailInput );
        iPwInput = (EditText) findViewById( R.id.pwInput );

        // get properties
        iPropManager = PropertyManager.getInstance( this );
        // Any stored value other than the not-exist marker counts as remembered, which matches the
        // two values checkBoxClicked writes.
        String tKeepData = iPropManager.getProperty( "internal/appdata", "user.login.remember" );
        // fill inputs if login data should be remembered
        if ( !tKeepData.equals( PropertyManager.cKEY_NOT_EXIST ) )
        {
            Log.d( TAG, "User wants logindata to be remembered by app. fill inputs." );
            iCheckBox.setChecked( true );
            // get email and pw from properties and fill inputs
            String tEMail = iPropManager.getProperty( "internal/appdata", "user.email" );
            // Read through the encrypted accessor to match how onPause saves it.
            String tPw = iPropManager.getEncryptedProperty( "internal/appdata", "user.pw" );
            if ( !tEMail.equals( PropertyManager.cKEY_NOT_EXIST ) )
            {
                iEMailInput.setText( tEMail );
            }
            if ( !tPw.equals( PropertyManager.cKEY_NOT_EXIST ) )
            {
                iPwInput.setText( tPw );
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // if Checkbox is checked save input values
        String tKeepData = iPropManager.getProperty( "internal/appdata", "user.login.remember" );
        // The flag is read again on each pause, so unticking the box in this session stops the
        // save.
        if ( tKeepData.equals( "true" ) )
        {
            Log.d( TAG, "User wants logindata to be remembered by app. save input." );
            String tEMailValue = iEMailInput.getText().toString();
            String tPwValue = iPwInput.getText().toString();
            iPropManager.setProperty( "internal/appdata", "user.email", tEMailValue );
            iPropManager.setEncryptedProperty( "internal/appdata", "user.pw", tPwValue );
        }
    }

    /**
     * Starts {@link MainActivity} in a new, cleared task without logging in.
     * 
     * @param pView
     *            the clicked view
     */
    public void skipLogin( View pView )
    {
        Intent intent = new Intent( this, MainActivity.class );
        // NEW_TASK together with CLEAR_TASK removes the login screen from the stack, so Back on
        // the main screen does not return here.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
        startActivity( intent );
    }

    /*
     * If checkbox is clicked saves state in properties
     */
    public void checkBoxClicked( View pView )
    {
        // Unticking writes the not-exist marker rather than "false", so the presence check in
        // onCreate treats the data as not remembered.
        if ( iCheckBox.isChecked() )
        {
            iPropManager.setProperty( "internal/appdata", "user.login.remember", "true" );
        }
        else
            iPropManager.setProperty( "internal/appdata", "user.login.remember", PropertyManager.cKEY_NOT_EXIST );
    }

    public void loginUser( View pView )
    {

    }

    public void registerUser( View pView )
    {

    }
}
