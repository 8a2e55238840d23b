/*
 * Builds alert dialogs on the UI thread and reports the pressed button back to the client that
 * YovoExtra holds. The three Show overloads differ only in which optional buttons they pass to
 * ShowDialog. ShowAppTryQuit first fills the quit text fields from the language table, then shows
 * the same kind of dialog with the quit flag set. Every button listener and the cancel listener
 * call Response, which turns the EButtonResponse into its index and picks the client callback from
 * that flag.
 */
package com.dravevo.extras.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.EButtonResponse;

/**
 * Popups: dialogs with one, two or three buttons and the "quit the game?" question.
 * The pressed button goes to the client: OK -> _YES, cancel -> _NO, details -> _LAITER,
 * back / touch outside -> _ESC.
 */
public class Popups {

    /**
     * Serves both as the thread to post to and as the dialog's context, so it must be non-null
     * before any Show call reaches ShowDialog.
     */
    private Activity m_activity = null;

    /**
     * The defaults equal the English branch of SetLangAppTryQuit, and every ShowAppTryQuit call
     * overwrites all three fields.
     */
    private String m_quitMessage = "Do you want to quit the game?";
    private String m_quitYes = "Yes";
    private String m_quitNo = "No";

    public Popups(Activity activity) {
        m_activity = activity;
    }

    /**
     * With no cancel or neutral button, the client can only get _YES or, on cancel, _ESC.
     */
    public void Show(String title, String msg_txt, String btn_ok_txt) {
        ShowDialog(title, msg_txt, btn_ok_txt, null, null, false);
    }

    /**
     * A non-null cancel text adds the negative button, so _NO becomes possible.
     */
    public void Show(String title, String msg_txt, String btn_ok_txt, String btn_cancel_txt) {
        ShowDialog(title, msg_txt, btn_ok_txt, btn_cancel_txt, null, false);
    }

    /**
     * The details text becomes the neutral button, reported as _LAITER.
     */
    public void Show(String title, String msg_txt, String btn_ok_txt, String btn_cancel_txt, String details_txt) {
        ShowDialog(title, msg_txt, btn_ok_txt, btn_cancel_txt, details_txt, false);
    }

    /**
     * @param lang the ELang name of the language (unknown -> English)
     */
    public void ShowAppTryQuit(String lang) {
        // valueOf gets the string as is, so it must spell a constant such as _French exactly, and
        // anything that makes it throw, null included, falls back to _English.
        ELang language;
        try {
            language = ELang.valueOf(lang);
        } catch (Exception e) {
            language = ELang._English;
        }
        // The fields are read as arguments on this thread before the post, so a later call that
        // changes them does not alter a dialog already queued.
        SetLangAppTryQuit(language);
        ShowDialog(null, m_quitMessage, m_quitYes, m_quitNo, null, true);
    }

    private void ShowDialog(final String title, final String msg_txt, final String btn_ok_txt,
                            final String btn_cancel_txt, final String details_txt, final boolean isAppTryQuit) {
        // The dialog must be built and shown on the UI thread, while the Show methods may be
        // called from any thread.
        m_activity.runOnUiThread(new Runnable() {@Override public void run() {
            // The Material light alert theme is fixed here and does not follow the app's theme.
            AlertDialog.Builder alert = new AlertDialog.Builder(m_activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            // A null or empty title leaves the dialog without a title.
            if (title != null && !title.isEmpty()) alert.setTitle(title);
            alert.setMessage(msg_txt);

            // The positive button is set on every dialog, so every dialog offers at least a _YES
            // answer.
            alert.setPositiveButton(btn_ok_txt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {Response(EButtonResponse._YES, isAppTryQuit);}
            });
            // A null text adds no negative button, so that dialog never reports _NO.
            if (btn_cancel_txt != null) {
                alert.setNegativeButton(btn_cancel_txt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {Response(EButtonResponse._NO, isAppTryQuit);}
                });
            }
            // A null details text adds no neutral button, so _LAITER cannot come back.
            if (details_txt != null) {
                alert.setNeutralButton(details_txt, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {Response(EButtonResponse._LAITER, isAppTryQuit);}
                });
            }
            // A button press dismisses the dialog rather than cancelling it, so this fires only
            // for back or an outside touch, and each dialog sends one answer.
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {Response(EButtonResponse._ESC, isAppTryQuit);}
            });

            alert.show();
        }});
    }

    /**
     * Runs on the UI thread from a listener, after the user answers rather than when the dialog
     * opened.
     */
    private void Response(EButtonResponse response, boolean isAppTryQuit) {
        // The client is looked up at answer time, so YovoExtra must hold it by the time a button
        // is pressed.
        IOnClient onClient = YovoExtra.getInstance().mi_onClient;
        // Quit dialogs answer through OnAppTryQuit and all others through OnPopupsResponse, both
        // with the same button index.
        if (isAppTryQuit)
            onClient.OnAppTryQuit(EButtonResponse.GetIndex(response));
        else
            onClient.OnPopupsResponse(EButtonResponse.GetIndex(response));
    }

    /**
     * Each branch sets all three strings together, and any language without a branch, _English
     * included, falls to the final else, which restores the English defaults.
     */
    private void SetLangAppTryQuit(ELang language)
    {
        if (language == ELang._Afrikaans) {m_quitMessage = "Wil jy die speletjie verlaat?"; m_quitYes = "Ja"; m_quitNo = "Nee";} else
            if (language == ELang._Arabic) {m_quitMessage = "هل تريد الخروج من اللعبة؟"; m_quitYes = "نعم"; m_quitNo = "لا";} else
                if (language == ELang._Czech) {m_quitMessage = "Chcete ukončit hru?"; m_quitYes = "Ano"; m_quitNo = "Ne";} else
                    if (language == ELang._French) {m_quitMessage = "Voulez-vous quitter le jeu ?"; m_quitYes = "Oui"; m_quitNo = "Non";} else
                        if (language == ELang._German) {m_quitMessage = "Möchten Sie das Spiel beenden?"; m_quitYes = "Ja"; m_quitNo = "Nein";} else
                            if (language == ELang._Greek) {m_quitMessage = "Θέλετε να βγείτε από το παιχνίδι;"; m_quitYes = "Ναι"; m_quitNo = "Όχι";} else
                                if (language == ELang._Indonesian) {m_quitMessage = "Apakah Anda ingin keluar dari permainan?"; m_quitYes = "Ya"; m_quitNo = "Tidak";} else
                                    if (language == ELang._Italian) {m_quitMessage = "Vuoi uscire dal gioco?"; m_quitYes = "Sì"; m_quitNo = "No";} else
                                        if (language == ELang._Japanese) {m_quitMessage = "ゲームを終了しますか？"; m_quitYes = "はい"; m_quitNo = "いいえ";} else
                                            if (language == ELang._Korean) {m_quitMessage = "게임을 종료하시겠습니까?"; m_quitYes = "예"; m_quitNo = "아니요";} else
                                                if (language == ELang._Norwegian) {m_quitMessage = "Vil du avslutte spillet?"; m_quitYes = "Ja"; m_quitNo = "Nei";} else
                                                    if (language == ELang._Polish) {m_quitMessage = "Czy chcesz wyjść z gry?"; m_quitYes = "Tak"; m_quitNo = "Nie";} else
                                                        if (language == ELang._Portuguese) {m_quitMessage = "Deseja sair do jogo?"; m_quitYes = "Sim"; m_quitNo = "Não";} else
                                                            if (language == ELang._Russian) {m_quitMessage = "Вы хотите выйти из игры?"; m_quitYes = "Да"; m_quitNo = "Нет";} else
                                                                if (language == ELang._Spanish) {m_quitMessage = "¿Quieres salir del juego?"; m_quitYes = "Sí"; m_quitNo = "No";} else
                                                                    if (language == ELang._Thai) {m_quitMessage = "คุณต้องการออกจากเกมหรือไม่?"; m_quitYes = "ใช่"; m_quitNo = "ไม่";} else
                                                                        if (language == ELang._Turkish) {m_quitMessage = "Oyundan çıkmak istiyor musunuz?"; m_quitYes = "Evet"; m_quitNo = "Hayır";} else
                                                                            if (language == ELang._Ukrainian) {m_quitMessage = "Ви хочете вийти з гри?"; m_quitYes = "Так"; m_quitNo = "Ні";} else
                                                                                if (language == ELang._ChineseSimplified) {m_quitMessage = "您要退出游戏吗？"; m_quitYes = "是"; m_quitNo = "否";} else
                                                                                    if (language == ELang._ChineseTraditional) {m_quitMessage = "您要退出遊戲嗎？"; m_quitYes = "是"; m_quitNo = "否";} else
                                                                                        {m_quitMessage = "Do you want to quit the game?"; m_quitYes = "Yes"; m_quitNo = "No";}
    }
}
