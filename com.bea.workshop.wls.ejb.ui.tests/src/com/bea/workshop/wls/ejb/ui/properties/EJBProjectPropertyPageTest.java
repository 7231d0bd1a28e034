/*
 * Drives the EJB project property page through a real, non-blocking property dialog. override
 * unticks a setting's use-default checkbox and types a value. The tests then press OK and read
 * back what EJBProjectProperties stored, or check that empty values are refused and that defaults
 * write nothing. The dialog field holds the open dialog so the after-each step can close it.
 */
package com.bea.workshop.wls.ejb.ui.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.bea.workshop.wls.ejb.core.EJBProjectProperties;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;
import com.bea.workshop.wls.ejb.ui.EJBTests;

class EJBProjectPropertyPageTest {

    private static final String ID = "com.bea.workshop.wls.ejb.ui.properties.EJBProjectPropertyPage";

    private PreferenceDialog dialog;

    private EJBProjectPropertyPage open(IProject project) {
        // Passing ID as the page to select and as the only page to display shows just this page.
        dialog = PreferencesUtil.createPropertyDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
            project, ID, new String[] { ID }, null);
        // Without this, open would run the event loop until the dialog closed, and the test would
        // hang.
        dialog.setBlockOnOpen(false);
        dialog.open();
        return (EJBProjectPropertyPage) dialog.getSelectedPage();
    }

    @AfterEach
    void close() {
        dialog.close();
    }

    /** The page's widget of the role (label, text or checkbox) for the setting. */
    private static Control widget(EJBProjectPropertyPage page, String role, String key) {
        // Widgets are found by their "name" data, built from the plugin id, role and key, for
        // example com.bea.workshop.wls.ejb.ui_text_ejbc.flags.
        return EJBTests.find(page.getControl(), control -> ("com.bea.workshop.wls.ejb.ui_" + role + "_" + key).equals(control.getData("name")));
    }

    private static void override(EJBProjectPropertyPage page, String key, String value) {
        Button useDefault = (Button) widget(page, "checkbox", key);
        // setSelection fires no event, so the Selection event is sent by hand for the page to
        // react to the unticked box.
        useDefault.setSelection(false);
        useDefault.notifyListeners(SWT.Selection, new Event());
        Control control = widget(page, "text", key);
        // A setting's value widget is either a Text or a Combo. Setting a Combo's text sends no
        // selection, so one is sent by hand.
        if (control instanceof Text) {
            ((Text) control).setText(value);
        } else {
            ((Combo) control).setText(value);
            control.notifyListeners(SWT.Selection, new Event());
        }
    }

    @Test
    void okSavesTheOverriddenSettingsAndReopeningShowsThem() throws Exception {
        IProject project = EJBTests.ejbProject("settings");
        EJBProjectPropertyPage page = open(project);
        override(page, "ejbc.flags", "-verbose");
        override(page, "jarSettings.createTables", "CREATE_ONLY");
        assertTrue(page.performOk());
        dialog.close();
        // Waits for any manual-build jobs that OK started, so the settings are read only after
        // they finish.
        Job.getJobManager().join(ResourcesPlugin.FAMILY_MANUAL_BUILD, null);

        Map<String, String> saved = EJBProjectProperties.readProperties(project);
        assertEquals("-verbose", saved.get("ejbc.flags"));
        assertEquals("CREATE_ONLY", saved.get("jarSettings.createTables"));
        // A setting left at its default is not stored, so the untouched client-JAR key reads as
        // null.
        assertNull(saved.get("jarSettings.ejbClientJar"));

        page = open(project);
        assertEquals("-verbose", ((Text) widget(page, "text", "ejbc.flags")).getText());
        assertEquals("CREATE_ONLY", ((Combo) widget(page, "text", "jarSettings.createTables")).getText());
        // After reopening, an overridden setting shows its value with the default box unticked,
        // and an untouched one keeps its box ticked.
        assertFalse(((Button) widget(page, "checkbox", "jarSettings.createTables")).getSelection());
        assertTrue(((Button) widget(page, "checkbox", "jarSettings.ejbClientJar")).getSelection());
    }

    @Test
    void emptyValuesAreRefusedDefaultsRestoredAndNothingChangedWritesNothing() throws Exception {
        IProject project = EJBTests.ejbProject("settingRules");
        EJBProjectPropertyPage page = open(project);
        override(page, "jarSettings.ejbClientJar", "");
        // An empty override is refused with the bundle's empty-property message naming the
        // setting's label, and the page becomes invalid.
        assertEquals(EJBProjectUIPlugin.getString("empty-property", "EJB client JAR"), page.getErrorMessage());
        assertFalse(page.isValid());

        // Restoring defaults ticks the box again, disables the text and makes the page valid
        // again.
        page.performDefaults();
        assertTrue(((Button) widget(page, "checkbox", "jarSettings.ejbClientJar")).getSelection());
        assertFalse(widget(page, "text", "jarSettings.ejbClientJar").isEnabled());
        assertTrue(page.isValid());

        assertTrue(page.performOk());
        // With every setting back at its default, OK schedules no build and writes no preferences
        // file under .settings.
        assertEquals(0, Job.getJobManager().find(ResourcesPlugin.FAMILY_MANUAL_BUILD).length);
        assertFalse(project.getFile(".settings/com.bea.workshop.wls.ejb.core.prefs").exists());
    }
}
