/*
 * Helpers the UI tests share to drive the workbench. openNewWizard looks a wizard up in the
 * new-wizard registry, initialises it with the selection and creates its dialog without opening
 * it, so tests work on the pages directly. find walks a control tree to reach widgets. ejbProject
 * and packageFolder build workspace fixtures, reusing what already exists so many tests can call
 * them.
 */
package com.bea.workshop.wls.ejb.ui;

import java.util.function.Predicate;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;

import com.bea.workshop.wls.ejb.ui.wizards.NewEJBProjectWizard;

/** Test helpers: wizards started as File > New starts them, and an EJB project made by the project wizard. */
public final class EJBTests {

    /** A wizard dialog whose Finish button a test can press. */
    public static final class Dialog extends WizardDialog {
        Dialog(IWizard wizard) {
            super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
        }

        /**
         * finishPressed is protected in WizardDialog, so this exposes it for a test to complete a
         * wizard.
         */
        public void finish() {
            finishPressed();
        }
    }

    public static Dialog openNewWizard(String id, Object selected) throws Exception {
        IWorkbenchWizard wizard = PlatformUI.getWorkbench().getNewWizardRegistry().findWizard(id).createWizard();
        // A null selected becomes the empty selection rather than a selection holding null.
        wizard.init(PlatformUI.getWorkbench(), selected == null ? StructuredSelection.EMPTY : new StructuredSelection(selected));
        Dialog dialog = new Dialog(wizard);
        // create builds the shell and the page controls without opening the dialog, so
        // getCurrentPage().getControl() is ready for find and no modal loop blocks the test.
        dialog.create();
        return dialog;
    }

    /** The first control in control's tree, depth first, that matches. */
    public static Control find(Control control, Predicate<Control> matches) {
        if (matches.test(control)) {
            return control;
        }
        // Only composites have children; any other control is a leaf, searched through an empty
        // array.
        for (Control child : control instanceof Composite ? ((Composite) control).getChildren() : new Control[0]) {
            Control found = find(child, matches);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The project named name, made by the New EJB Project wizard unless it exists. */
    public static IProject ejbProject(String name) throws Exception {
        IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        if (!project.exists()) {
            Dialog dialog = openNewWizard(NewEJBProjectWizard.WIZARD_ID, null);
            ((Text) find(dialog.getCurrentPage().getControl(), Text.class::isInstance)).setText(name);
            dialog.finish();
        }
        return project;
    }

    /** The package folder src/name/... of project, created if missing. */
    public static IFolder packageFolder(IProject project, String name) throws Exception {
        IFolder folder = project.getFolder("src/" + name.replace('.', '/'));
        // The loop starts at two segments, so src itself is never created here. For "com.acme" it
        // creates src/com and then src/com/acme, parents first, since a folder can't be created
        // under a missing parent.
        for (int i = 2; i <= folder.getProjectRelativePath().segmentCount(); i++) {
            IFolder parent = project.getFolder(folder.getProjectRelativePath().uptoSegment(i));
            if (!parent.exists()) {
                parent.create(true, true, null);
            }
        }
        return folder;
    }
}
