/*
 * Shows an ads personalization consent dialog on the activity held by DevInfo and reports the
 * user's choice through the IRequestPermission callback. Constructing the class runs
 * ShowRequestPermissionGAID at once. That method first checks a stored flag in dbLocal and, if it
 * is set, answers _YES without any UI. Otherwise SetTextRequestPermissionGAID fills the five
 * dialog strings from the static m_language, and a themed, non-cancelable AlertDialog is shown
 * with a tappable policy text that hands m_yourPolicyLink to a view intent. The static fields are
 * shared by all instances and must be set before construction, because the constructor shows the
 * dialog immediately.
 */
package com.prinera.yovoplugin.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.prinera.yovoplugin.common.EButtonResponse;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.dbLocal;

public class RequestPermission {
	/**
	 * Language code read by SetTextRequestPermissionGAID on each show. The default 10 matches none
	 * of its branches, so the English texts are used.
	 */
	public static int m_language = 10;
	public static String m_yourPolicyLink = "link";
	public static boolean m_isShowRequestPermissionPolicy;

	/**
	 * Receives the outcome of every flow: the early return for a saved choice and both button
	 * handlers. It is set only in the constructor, so it must be non-null when the object is
	 * built.
	 */
	private IRequestPermission mi_requestPermission = null;
	
	/**
	 * English starting values. SetTextRequestPermissionGAID overwrites all five before the dialog
	 * reads them.
	 */
	private String m_RequestPermissionTitle =				"Ads personalization.";
	private String m_RequestPermissionMessage = 			"\r\nWitch type of ads you want to see ?";
	private String m_RequestPermissionHyperLink = 			"\r\n  More information in our Privacy policy";
	private String m_RequestPermissionButPersonalized =		"Personalized";
	private String m_RequestPermissionButNotPersonalized =  "Not personalized";
		
	public RequestPermission(IRequestPermission i_requestPermission) 
	{
		mi_requestPermission = i_requestPermission;
		// Starts the consent flow right away. When consent was saved earlier, the callback fires
		// synchronously from inside this constructor, before the caller holds the new object.
		ShowRequestPermissionGAID();
	}
	
	public static int GetTheme ()
	{
		// API 21 and later get the Material light dialog theme. Older devices fall back to the
		// Holo dialog theme because the Material themes are not available there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return android.R.style.Theme_Material_Light_Dialog;
		
		return android.R.style.Theme_Holo_Dialog;
	}
	
	public void ShowRequestPermissionGAID() {
		// Only the Personalized answer is persisted. After that choice the dialog is skipped on
		// later runs. A Not personalized choice leaves the flag unset, so the dialog appears again
		// at the next construction.
		if (dbLocal.getInstance().GetRequestPermissionClienID_Selected())
		{
			mi_requestPermission.OnShowRequestPermissionGAID(EButtonResponse._YES);
			return;
		}
		
		// Must run before the views are built, because the text view and the builder read the
		// fields it sets.
		SetTextRequestPermissionGAID();
		
		// The hint text is built on the activity context so it can be placed in the dialog as its
		// custom view.
		TextView textView = new TextView(DevInfo.getInstance().m_activity);
		
		final SpannableString s = new SpannableString(m_RequestPermissionHyperLink);
		// Marks any web URLs found inside the hint text. The tap behaviour that opens
		// m_yourPolicyLink comes from the click listener below, whatever the text contains.
		Linkify.addLinks(s, Linkify.WEB_URLS);

		textView.setText(s);
		textView.setTextColor(Color.parseColor("#75A2A9"));
		// LinkMovementMethod lets spans added by Linkify respond to touches inside the text view.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        try {
		       		String strStartHttp = "https://";
		    		String strStartHttp2 = "http://";
		    		String link = m_yourPolicyLink;
	    		    // The scheme check lets the policy setting be given as a bare host and path.
	    		    // Without a scheme, Uri.parse would yield a URI that the view intent has no
	    		    // browser to route to.
	    		    if(link.startsWith(strStartHttp) == false && 
	    		    		link.startsWith(strStartHttp2) == false)
	    		    {
	    		    	link = strStartHttp2 + link;
	    		    }
	    		    	
		            i.setData(Uri.parse(link));
		            // startActivity throws if no app handles the view intent. The empty catch
		            // keeps the dialog open, and the tap then has no effect.
		            DevInfo.getInstance().m_activity.startActivity(i);
		        } catch (Exception e) {
		        }
		    }});
			
		// ContextThemeWrapper applies the theme from GetTheme to the dialog without changing the
		// activity's own theme.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(DevInfo.getInstance().m_activity, GetTheme()));

		alert.setIcon(android.R.drawable.ic_dialog_info);
		alert.setTitle(m_RequestPermissionTitle);
		alert.setMessage(m_RequestPermissionMessage);

		alert.setView(textView);

		alert.setPositiveButton(m_RequestPermissionButPersonalized, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  // Stores the choice before notifying. A callback that constructs a new
			  // RequestPermission therefore sees the flag and gets _YES without another dialog.
			  dbLocal.getInstance().SetRequestPermissionClienID_Selected(true);
			  mi_requestPermission.OnShowRequestPermissionGAID(EButtonResponse._YES);
		  	}
		});

		alert.setNegativeButton(m_RequestPermissionButNotPersonalized, new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  // Nothing is stored here. The caller learns _NO now, but the same question is asked
			  // again on the next construction.
			  mi_requestPermission.OnShowRequestPermissionGAID(EButtonResponse._NO);
		  	}
		});

		// Back presses and outside taps do not close the dialog, so it ends only through one of
		// the two buttons, each of which reports to the callback.
		alert.setCancelable(false);
		AlertDialog dialog = alert.show();
			
		// getButton returns the buttons only after the dialog has been created, so the colours are
		// applied after show() rather than on the builder.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#02B5E3"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#BCBCBC"));
	}
	
	// Picks the dialog texts by language code; unknown codes fall back to English
	public void SetTextRequestPermissionGAID() {
		// Checks twenty-one explicit codes in turn. Every branch assigns all five strings, so when
		// m_language changes between dialogs no text from the earlier language is left behind.
		if (m_language == 30)
	    {
	        m_RequestPermissionTitle = "Персонализация рекламы.";
	        m_RequestPermissionMessage = "\r\nКакой тип рекламы вы хотите увидеть?";
	        m_RequestPermissionHyperLink = "\r\n  Более подробная информация в нашей политике конфиденциальности.";
	        m_RequestPermissionButPersonalized = "Персонализированная";
	        m_RequestPermissionButNotPersonalized = "Не персонализированная";
	    }
	    else if (m_language == 28)
	    {
	        m_RequestPermissionTitle = "Personalização de anúncios.";
	        m_RequestPermissionMessage = "\r\nQue tipo de anúncio você deseja ver?";
	        m_RequestPermissionHyperLink = "\r\n  Mais informações em nossa política de privacidade.";
	        m_RequestPermissionButPersonalized = "Personalizado";
	        m_RequestPermissionButNotPersonalized = "Não personalizado";
	    }
	    else if (m_language == 34)
	    {
	        m_RequestPermissionTitle = "Anuncios de personalización.";
	        m_RequestPermissionMessage = "\r\nQué tipo de anuncios quieres ver?";
	        m_RequestPermissionHyperLink = "\r\n  Más información en nuestra Política de privacidad.";
	        m_RequestPermissionButPersonalized = "Personalizado";
	        m_RequestPermissionButNotPersonalized = "No personalizado";
	    }
	    else if(m_language == 15)
	    {
	        m_RequestPermissionTitle = "Personalisierung von Anzeigen.";
	        m_RequestPermissionMessage = "\r\nHexenart von Anzeigen, die Sie sehen möchten?";
	        m_RequestPermissionHyperLink = "\r\n  Weitere Informationen finden Sie in unserer Datenschutzerklärung.";
	        m_RequestPermissionButPersonalized = "Personalisiert";
	        m_RequestPermissionButNotPersonalized = "Nicht personalisiert";
	    }
	    else if (m_language == 14)
	    {
	        m_RequestPermissionTitle = "Personnalisation des annonces.";
	        m_RequestPermissionMessage = "\r\nQuel type d'annonces souhaitez-vous voir?";
	        m_RequestPermissionHyperLink = "\r\n  Plus d'informations dans notre politique de confidentialité.";
	        m_RequestPermissionButPersonalized = "Personnalisé";
	        m_RequestPermissionButNotPersonalized = "Non personnalisé";
	    }
	    else if (m_language == 21)
	    {
	        m_RequestPermissionTitle = "Personalizzazione degli annunci.";
	        m_RequestPermissionMessage = "\r\nChe tipo di pubblicità vuoi vedere?";
	        m_RequestPermissionHyperLink = "\r\n  Maggiori informazioni nella nostra politica sulla privacy.";
	        m_RequestPermissionButPersonalized = "Personalizzata";
	        m_RequestPermissionButNotPersonalized = "Non personalizzato";
	    }
	    else if (m_language == 27)
	    {
	        m_RequestPermissionTitle = "Personalizacja reklam.";
	        m_RequestPermissionMessage = "\r\nTyp czarownicy reklam, które chcesz zobaczyć?";
	        m_RequestPermissionHyperLink = "\r\n  Więcej informacji w naszej polityce prywatności.";
	        m_RequestPermissionButPersonalized = "Spersonalizowane";
	        m_RequestPermissionButNotPersonalized = "Nie spersonalizowane";
	    }
	    else if (m_language == 1)
	    {
	        m_RequestPermissionTitle = ".تخصيص الإعلانات";
	        m_RequestPermissionMessage = "\r\nنوع ساحرة من الإعلانات التي تريد رؤيتها؟";
	        m_RequestPermissionHyperLink = "\r\n  مزيد من المعلومات في سياسة الخصوصية الخاصة بنا.";
	        m_RequestPermissionButPersonalized = "شخصية";
	        m_RequestPermissionButNotPersonalized = "غير مخصص";
	    }
	    else if (m_language == 7)
	    {
	        m_RequestPermissionTitle = "Personalizace reklam.";
	        m_RequestPermissionMessage = "\r\nČarodějnický typ reklam, které chcete vidět?";
	        m_RequestPermissionHyperLink = "\r\n  Další informace naleznete v našich zásadách ochrany osobních údajů.";
	        m_RequestPermissionButPersonalized = "Personalizováno";
	        m_RequestPermissionButNotPersonalized = "Není přizpůsobeno";
	    }
	    else if (m_language == 16)
	    {
	        m_RequestPermissionTitle = "Εξατομίκευση διαφημίσεων.";
	        m_RequestPermissionMessage = "\r\nΤύπος διαφήμισης που θέλετε να δείτε?";
	        m_RequestPermissionHyperLink = "\r\n  Περισσότερες πληροφορίες στην πολιτική απορρήτου μας.";
	        m_RequestPermissionButPersonalized = "Εξατομικευμένη";
	        m_RequestPermissionButNotPersonalized = "Δεν εξατομικεύεται";
	    }
	    else if (m_language == 3)
	    {
	        m_RequestPermissionTitle = "Персаналізацыя аб'яў.";
	        m_RequestPermissionMessage = "\r\nТып ведзьмы, якую вы хочаце бачыць?";
	        m_RequestPermissionHyperLink = "\r\n  Больш інфармацыі ў нашай палітыцы прыватнасці.";
	        m_RequestPermissionButPersonalized = "Персаналізаваны";
	        m_RequestPermissionButNotPersonalized = "Не персаналізавана";
	    }
	    else if (m_language == 22)
	    {
	        m_RequestPermissionTitle = "広告のパーソナライズ。";
	        m_RequestPermissionMessage = "\r\nあなたが見たい魔女のタイプの広告?";
	        m_RequestPermissionHyperLink = "\r\n  詳しくはプライバシーポリシーをご覧ください。";
	        m_RequestPermissionButPersonalized = "パーソナライズ";
	        m_RequestPermissionButNotPersonalized = "パーソナライズされていません";
	    }
	    else if (m_language == 23)
	    {
	        m_RequestPermissionTitle = "광고 맞춤 설정.";
	        m_RequestPermissionMessage = "\r\n보고 싶은 마녀 유형의 광고?";
	        m_RequestPermissionHyperLink = "\r\n  개인 정보 보호 정책에 대한 추가 정보.";
	        m_RequestPermissionButPersonalized = "개인화";
	        m_RequestPermissionButNotPersonalized = "개인화되지 않음";
	    }
	    else if (m_language == 37)
	    {
	        m_RequestPermissionTitle = "Reklamların kişiselleştirilmesi.";
	        m_RequestPermissionMessage = "\r\nGörmek istediğiniz cadı türü reklamlar?";
	        m_RequestPermissionHyperLink = "\r\n  Gizlilik politikamız hakkında daha fazla bilgi.";
	        m_RequestPermissionButPersonalized = "Kişiselleştirilmiş";
	        m_RequestPermissionButNotPersonalized = "Kişisel değil";
	    }
	    else if (m_language == 38)
	    {
	        m_RequestPermissionTitle = "Персоналізація оголошень.";
	        m_RequestPermissionMessage = "\r\nЯкий тип реклами, ви хочете бачити?";
	        m_RequestPermissionHyperLink = "\r\n  Більше інформації в нашій політиці конфіденційності.";
	        m_RequestPermissionButPersonalized = "Персоналізовані";
	        m_RequestPermissionButNotPersonalized = "Не персоналізований";
	    }
	    else if (m_language == 4)
	    {
	        m_RequestPermissionTitle = "Персонализиране на рекламите.";
	        m_RequestPermissionMessage = "\r\nТип вещици реклами, които искате да видите?";
	        m_RequestPermissionHyperLink = "\r\n  Повече информация в нашата Политика за поверителност.";
	        m_RequestPermissionButPersonalized = "Персонализирани";
	        m_RequestPermissionButNotPersonalized = "Не е персонализиран";
	    }
	    else if (m_language == 26)
	    {
	        m_RequestPermissionTitle = "Tilpasning av annonser.";
	        m_RequestPermissionMessage = "\r\nHeksetype annonser du vil se?";
	        m_RequestPermissionHyperLink = "\r\n  Mer informasjon i våre retningslinjer for personvern.";
	        m_RequestPermissionButPersonalized = "Personlig";
	        m_RequestPermissionButNotPersonalized = "Ikke personlig";
	    }
	    else if (m_language == 8)
	    {
	        m_RequestPermissionTitle = "Tilpasning af annoncer.";
	        m_RequestPermissionMessage = "\r\nHeksetype af annoncer, du vil se?";
	        m_RequestPermissionHyperLink = "\r\n  Mere information i vores fortrolighedspolitik.";
	        m_RequestPermissionButPersonalized = "Personlig";
	        m_RequestPermissionButNotPersonalized = "Ikke personaliseret";
	    }
	    else if (m_language == 9)
	    {
	        m_RequestPermissionTitle = "Personalisatie van advertenties.";
	        m_RequestPermissionMessage = "\r\nWelk type advertenties wilt u zien?";
	        m_RequestPermissionHyperLink = "\r\n  Meer informatie in ons privacybeleid.";
	        m_RequestPermissionButPersonalized = "Gepersonaliseerd";
	        m_RequestPermissionButNotPersonalized = "Niet gepersonaliseerd";
	    }
	    else if (m_language == 13)
	    {
	        m_RequestPermissionTitle = "Mainosten mukauttaminen.";
	        m_RequestPermissionMessage = "\r\nNoitatyyppisiä mainoksia, joita haluat nähdä?";
	        m_RequestPermissionHyperLink = "\r\n  Lisätietoja tietosuojakäytännöstämme.";
	        m_RequestPermissionButPersonalized = "yksilöllinen";
	        m_RequestPermissionButNotPersonalized = "Ei henkilökohtainen";
	    }
	    else if (m_language == 41)
	    {
	        m_RequestPermissionTitle = "Anpassning av annonser.";
	        m_RequestPermissionMessage = "\r\nHäxttyp av annonser du vill se?";
	        m_RequestPermissionHyperLink = "\r\n  Mer information finns i vår integritetspolicy.";
	        m_RequestPermissionButPersonalized = "Personlig";
	        m_RequestPermissionButNotPersonalized = "Ej personifierad";
	    }
	    else
	    {
	        // Any unlisted code, including the default 10, zero and negative values, gets these
	        // English texts. They are the same as the field initializers.
	        m_RequestPermissionTitle = "Ads personalization.";
	        m_RequestPermissionMessage = "\r\nWitch type of ads you want to see ?";
	        m_RequestPermissionHyperLink = "\r\n  More information in our Privacy policy";
	        m_RequestPermissionButPersonalized = "Personalized";
	        m_RequestPermissionButNotPersonalized = "Not personalized";
	    }
	}
	
	public void ShowRequestPermissionCamera() {
	}

	public void ShowRequestPermissionMicrophone() {
	}
}
