/*
 * Holds what a new-file wizard gets from the workbench. init stores the selection the wizard was
 * opened on, and setInitializationData stores the registration element. Both run before any page
 * is built. Subclasses read the selection through getSelection to seed their pages. After creating
 * files they call openEditor to show them, then updatePerspective, which does nothing when no
 * registration element was passed in.
 */
package com.bea.workshop.common.ui.wizards;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;

/**
 * Base of the new-file wizards that the workbench creates from their registration.
 */
public abstract class NewFileWizard extends Wizard implements INewWizard, IExecutableExtension {

    private IStructuredSelection _selection;

    /**
     * Stays null when the wizard is built in code and setInitializationData never runs.
     */
    private IConfigurationElement _config;

    public void init(IWorkbench workbench, IStructuredSelection selection) {
        _selection = selection;
    }

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        _config = config;
    }

    /**
     * @return the selection the wizard was started on
     */
    public IStructuredSelection getSelection() {
        return _selection;
    }

    /**
     * Opens each file in its editor in the active workbench page; a failure is shown on shell.
     */
    protected void openEditor(Shell shell, IFile[] files) {
        // Opening stops at the first file that fails, so the files after it stay closed and a
        // single dialog shows that failure's status.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try {
            for (IFile file : files) {
                IDE.openEditor(page, file, true);
            }
        } catch (PartInitException e) {
            ErrorDialog.openError(shell, getWindowTitle(), null, e.getStatus());
        }
    }

    /**
     * Switches to the final perspective that the wizard's registration names, if any.
     */
    protected void updatePerspective() {
        // Without the registration element there is no final perspective to read, so the wizard
        // keeps the current one.
        if (_config != null) {
            BasicNewProjectResourceWizard.updatePerspective(_config);
        }
    }
}
