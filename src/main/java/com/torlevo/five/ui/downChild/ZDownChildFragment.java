/*
 * Shows a month spinner, a year text field, a submit button and a result image, and picks one of
 * two drawables from the parity of the chosen month and the entered number. onCreate hands the
 * layout id to the base class. initView looks up the four views and hides the result image.
 * onViewCreated then attaches the listeners, so it relies on those fields already being assigned.
 * The spinner listener stores the month in month_int, and the click handler reads the year, calls
 * fun and sets the image.
 */
package com.torlevo.five.ui.downChild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

public class ZDownChildFragment extends BaseFragment {


    View currentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.zdownchildreslut;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView =  super.onCreateView(inflater, container, savedInstanceState);

        return currentView;

    }

    private Spinner month;

    private EditText year;

    private Button submit;

    private ImageView result;


    private int month_int;

    private int year_int;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each spinner item's text must parse as an integer; month_int stays 0 until the first
        // selection callback arrives.
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                //记录所选的月份
                month_int = Integer.parseInt(adapterView.getItemAtPosition(i).toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s_year = year.getText().toString();
                // An empty field only shows a toast and leaves the result image as it was;
                // non-numeric text makes parseInt throw NumberFormatException.
                if(s_year.equals("")){
                    Toast.makeText(getActivity(),"请输入年龄",Toast.LENGTH_LONG).show();
                }else {
                    year_int = Integer.parseInt(s_year);
                    result.setVisibility(View.VISIBLE);
                    //判断结果
                    if(fun(month_int,year_int)){
                        result.setBackgroundResource(R.drawable.boy_);
                    }else {
                        result.setBackgroundResource(R.drawable.girl_);
                    }
                }
            }
        });
    }


    //计算男女性别
    public boolean fun(int month,int year){
        // The steps reduce to month - year + 68, so the result is true exactly when month and year
        // share parity. For example, month 3 and year 25 give 46, which is true and selects boy_.
        // Negative sums still work: month 1 and year 100 give -31, and -31 % 2 is -1, so the
        // result is false.
        int sum = 0;
        sum+=month;
        sum+=49;
        sum = sum-year;
        sum+=19;
        return sum % 2 == 0;
    }


    @Override
    protected void initView(View currentView) {
        month = currentView.findViewById(R.id.month);
        year = currentView.findViewById(R.id.year);
        submit = currentView.findViewById(R.id.submit);
        result = currentView.findViewById(R.id.result);
        // The image stays hidden until the first non-empty submit makes it visible.
        result.setVisibility(View.GONE);
    }
}
