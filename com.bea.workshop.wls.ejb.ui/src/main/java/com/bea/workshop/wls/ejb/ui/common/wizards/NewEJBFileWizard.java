/*
 * Runs the shared flow of the EJB file wizards. The constructor sets the title and reuses the
 * plugin's dialog settings, and addPages asks the subclass for its single file page. performFinish
 * has that page generate the file, then opens it in an editor and updates the perspective. A null
 * file is logged and returns false, which keeps the wizard open.
 */
package com.bea.workshop.wls.ejb.ui.common.wizards;

import com.bea.workshop.common.ui.wizards.NewFileWizard;
import com.bea.workshop.common.util.logging.LoggingService;
import com.bea.workshop.wls.ejb.ui.EJBProjectUIPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base class for the various EJB wizards (main entry point for those wizards).
 */
public abstract class NewEJBFileWizard extends NewFileWizard {
	
	private NewEJBFileWizardPage _filePage;
	
	protected NewEJBFileWizard(String windowTitle) {
		setWindowTitle(windowTitle);
		setDialogSettings(EJBProjectUIPlugin.getDefault().getDialogSettings());
	}

	protected abstract ImageDescriptor getDefaultImageDescriptor();
	
	protected abstract NewEJBFileWizardPage createFilePage();
	
	public void addPages() {
		_filePage = createFilePage();
		addPage(_filePage);
	}

	/*
	 * (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {
		// _filePage is assigned only in addPages, so the pages must have been added before finish
		// runs.
		IFile file=_filePage.createNewFile();
		if(file==null){
			LoggingService.logError(EJBProjectUIPlugin.getDefault(),EJBProjectUIPlugin.getResourceString(EJBProjectUIPlugin.MSG_CREATE_FILE_ERROR)); 
			return false;
		}
		
		// Open editor on new file
		openEditor(getShell(), new IFile[]{file});
		updatePerspective();
		return true;
	}
}
