/*
 * Stand-in for WTP's EJB facet install page (JST, served by no registry): the page the EJB project
 * wizard offers for the EJB facet's settings. See README.
 */
package org.eclipse.jst.ejb.ui.project.facet;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class EjbFacetInstallPage extends WizardPage {

    public EjbFacetInstallPage() {
        super("ejb.facet.install");
        setTitle("EJB Module");
    }

    /**
     * Shows one label and no settings fields, unlike WTP's page.
     */
    public void createControl(Composite parent) {
        Label label = new Label(parent, SWT.NONE);
        label.setText("EJB module settings");
        setControl(label);
    }
}
